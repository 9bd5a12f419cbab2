package rx.publish;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.operators.flowable.FlowablePublish;

import io.reactivex.Flowable;

public abstract class PublishConnector<T> extends Flowable<T> {

	// Connects the shared subscriber to the source; a missing or disposed subscriber is replaced first.
	public final Disposable connect() {
		FlowablePublish publish = (FlowablePublish) (Flowable) this;
		// FlowablePublish.connect keeps a live subscriber, replacing a missing or disposed one, and
		// subscribes it to the source only once
		return publish.connect();
	}

}
