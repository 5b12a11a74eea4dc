package dev.util.rule;

import java.io.IOException;

/** Reads a pair rule from a source. */
public interface RuleLoader
{
	PairRule load() throws IOException;
}
