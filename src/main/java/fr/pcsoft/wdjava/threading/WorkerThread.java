package fr.pcsoft.wdjava.threading;

/**
 * A thread of the runtime other than the main thread.
 */
public class WorkerThread extends Thread
{
}
