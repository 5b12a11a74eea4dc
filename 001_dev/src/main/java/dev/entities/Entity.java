package dev.entities;

/**
 * Marks the objects of an application's data model (such as the console's users).
 */
public interface Entity
{
}
