package fr.pcsoft.wdjava.core.concurrent;

import java.util.concurrent.Callable;

/**
 * A job run by the runtime's executors; call() does its work and gives its result.
 */
public abstract class Task<T> implements Callable<T>
{
}
