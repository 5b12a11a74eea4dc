package dev.util;

/**
 * Хешированный список, работающий только "на чтение".
 */
public interface ReadOnlyHashedList extends HashedList
{
}
