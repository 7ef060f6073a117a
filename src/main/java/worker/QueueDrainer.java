/*
 * Drains pending events and posts each one to the EventBus until the queue is empty, then clears
 * running and returns. An interrupt stops the loop and is logged.
 */
package worker;

import common.PendingEventQueue;

import org.greenrobot.eventbus.EventBus;

import java.util.logging.Level;

public final class QueueDrainer implements Runnable {

	public final EventBus eventBus;

	public final PendingEventQueue queue;

	public volatile boolean running;

	public QueueDrainer(final EventBus eventBus) {
	
		this.eventBus = eventBus;
		this.queue = new PendingEventQueue();

	}

	@Override
	public void run() {

		try {

			for (;;) {

				PendingEvent event;

				// An empty result is checked again with this object's monitor held, and only an
				// empty second poll stops the drainer.
				if ((event = queue.next()) == null) {

					synchronized (this) {

						if ((event = queue.poll()) == null) {

							this.running = false;
							break;

						}

					}

				}

				eventBus.post(event.event);

			}

		} catch (final InterruptedException e) {

			// The current thread's name goes into the warning so the log shows which drainer was
			// interrupted.
			Thread ct = Thread.currentThread();
			String name = ct.getName();

			eventBus.getLogger().log(Level.WARNING, name + " was interruppted", e);

		} finally {

			this.running = false;

		}

	}

}
