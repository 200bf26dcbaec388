package fr.pcsoft.wdjava.core.execution;

/**
 * The context code of the runtime runs in (carried by a ContextException).
 */
public class ExecutionContext
{
}
