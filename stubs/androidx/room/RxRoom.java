// Stand-in for androidx.room:room-rxjava2 (not served by any registry): only what room-compiler
// 2.3.0's generated code calls for DAO methods returning Flowable/Observable/Single. Flowables and
// Observables query on subscribe and again whenever one of their tables changes; a Single with a
// null result fails with EmptyResultSetException.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    private static final Object NOTHING = new Object();

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        return Flowable.create(source -> {
            FlowableEmitter<Object> emitter = source.serialize();
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(NOTHING);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(NOTHING);
        }, BackpressureStrategy.LATEST)
                .observeOn(scheduler)
                .concatMapMaybe(change -> query(database, inTransaction, callable));
    }

    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        return createFlowable(database, inTransaction, tableNames, callable).toObservable();
    }

    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(() -> {
            T result = callable.call();
            if (result == null) {
                throw new EmptyResultSetException("Query returned empty result set");
            }
            return result;
        });
    }

    // A null result (no row for a single-object query) emits nothing.
    private static <T> Maybe<T> query(RoomDatabase database, boolean inTransaction,
            Callable<T> callable) {
        return Maybe.fromCallable(() -> inTransaction
                ? database.runInTransaction(callable) : callable.call());
    }
}
