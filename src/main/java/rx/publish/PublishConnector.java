package rx.publish;

import be.b_2;

import io.reactivex.internal.operators.flowable.FlowablePublish;

import app.rx.d_2;

public abstract class PublishConnector<T> extends d_2<T> {

	// Connects the shared subscriber to the source; a missing or disposed subscriber is replaced first.
	public final b_2 connect() {
		FlowablePublish publish = (FlowablePublish) this;
		FlowablePublish.PublishSubscriber subscriber;
		// The loop ends holding a live subscriber. If the stored one is absent or disposed, a new
		// one is installed by compareAndSet. If another thread wins that race, the loop retries.
		while (true) {
			subscriber = (FlowablePublish.PublishSubscriber) publish.c.get();
			if (subscriber != null && !subscriber.i()) {
				break;
			}
			FlowablePublish.PublishSubscriber created = new FlowablePublish.PublishSubscriber<>(publish.c,
					publish.d);
			if (publish.c.compareAndSet(subscriber, created)) {
				subscriber = created;
				break;
			}
		}
		// subscribe to the source only once per subscriber
		if (!subscriber.d.get() && subscriber.d.compareAndSet(false, true)) {
			publish.b.d(subscriber);
		}
		return subscriber;
	}

}
