// Stand-in for the one member of Room's RxJava 2 support that room-compiler 2.2.5's generated DAO
// code calls and the served room-rxjava2 2.0.0 lacks: a Single that runs the query when subscribed.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
