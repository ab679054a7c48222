/*
 * Checks that a RemoteStub answers only transactions whose request carries its own interface
 * descriptor. AdderStub handles code 1 by reading an int and replying with that int plus one.
 * AdderProxy builds the request with newRequestParcel, sends it through transactAndRead and reads
 * the int back. The same stub is then called through a proxy with the matching descriptor and
 * through one with a different descriptor.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteStubTest {
    private static final String DESCRIPTOR = "app.support.IAdder";

    /** Answers code 1 with its int argument plus one. */
    private static final class AdderStub extends RemoteStub {
        AdderStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
            // Returning false tells the caller that the code was not handled.
            if (code != 1) return false;
            int value = data.readInt();
            reply.writeNoException();
            reply.writeInt(value + 1);
            return true;
        }
    }

    private static final class AdderProxy extends RemoteProxy {
        AdderProxy(RemoteStub remote, String descriptor) {
            super(remote, descriptor);
        }

        int addOne(int value) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeInt(value);
            Parcel reply = transactAndRead(1, data);
            try {
                return reply.readInt();
            } finally {
                // Recycling in finally returns the reply parcel to the pool even if readInt
                // throws.
                reply.recycle();
            }
        }
    }

    @Test
    public void dispatchesOnlyTransactionsWithItsInterfaceToken() throws RemoteException {
        AdderStub stub = new AdderStub();
        assertEquals(42, new AdderProxy(stub, DESCRIPTOR).addOne(41));
        // This proxy sends a different descriptor, and the test expects the call to fail with
        // SecurityException instead of returning a value.
        assertThrows(SecurityException.class, () -> new AdderProxy(stub, "app.support.IOther").addOne(41));
    }
}
