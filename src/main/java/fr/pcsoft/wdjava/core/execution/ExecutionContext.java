package fr.pcsoft.wdjava.core.execution;

/**
 * The context of an execution that a ContextException refers to.
 */
public interface ExecutionContext
{
}
