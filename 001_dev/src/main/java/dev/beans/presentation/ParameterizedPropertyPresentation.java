package dev.beans.presentation;

/**
 * This class enables property presentation with parameters at runtime
 */
public interface ParameterizedPropertyPresentation
	extends PropertyPresentation
{
    /**
     * Sets parameters
     */
    public void setParams(Object aParams);
}
