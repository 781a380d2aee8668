/*
 * An abstract k that subclasses complete with a(g). Its b() wraps this source in
 * ObservableRefCount and returns the result of passing that to io.reactivex.d.a.a.
 */
package io.reactivex.c;

import io.reactivex.b.g;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.operators.observable.bd;
import io.reactivex.k;

public abstract class a<T> extends k<T> {
    public abstract void a(g<? super io.reactivex.disposables.b> connection);

    public k<T> b() {
        return io.reactivex.d.a.a(new ObservableRefCount(a()));
    }

    /**
     * For a bd instance, the source used is a new ObservablePublishAlt built from its a() result
     * and passed through io.reactivex.d.a.a. Any other instance is used as it is.
     */
    private a<T> a() {
        if (this instanceof bd) {
            return io.reactivex.d.a.a(new ObservablePublishAlt(((bd) this).a()));
        }
        return this;
    }
}
