package com.jp.comp.grid;

/**
 * A cell that a row factory creates.
 */
public interface ModeHandlerA
{
}
