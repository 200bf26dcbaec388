package fr.pcsoft.wdjava.threading;

/**
 * A thread of the runtime that is not the main (UI) thread: code on it may block.
 */
public class WorkerThread extends Thread
{
}
