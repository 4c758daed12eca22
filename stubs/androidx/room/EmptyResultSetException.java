// Stand-in for androidx.room:room-rxjava2 (not served by any registry): only what room-compiler
// 2.3.0's generated code uses; the error of an Rx Single query that found no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
