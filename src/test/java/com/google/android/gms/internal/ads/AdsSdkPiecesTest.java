/*
 * Drives an ads signal generator through real Binder transactions. send() packs the interface
 * token and the arguments into a Parcel and calls transact on a Generator, which records each
 * method it is reached by. The first test then compares the whole sequence of decoded calls, and
 * the binders handed back in replies, against what was written. Callback objects are registered as
 * local interfaces, so they decode back to themselves. The second test builds a c_2 and reads its
 * public fields back.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.ads.mediation.c_2;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsSdkPiecesTest {
    private static final String GENERATOR = "com.google.android.gms.ads.internal.signals.ISignalGenerator";

    /**
     * attachInterface registers this object under the given descriptor. A queryLocalInterface
     * lookup on the reading side, as ig.D8 does, therefore returns this very object and not a
     * proxy, so the recorded callbacks compare equal to the ones written.
     */
    private static class Callback extends Binder implements hl, ig {
        Callback(String descriptor) {
            attachInterface(this, descriptor);
        }

        @Override
        public Callback asBinder() {
            return this;
        }
    }

    /** The signal generator as its caller supplies it: it records each call. */
    private static class Generator extends ll {
        /**
         * Each entry is a method name followed by the arguments it received. The list is compared
         * whole, so both the order and the number of calls matter.
         */
        final List<List<Object>> calls = new ArrayList<>();

        /**
         * The request is recorded by its query string: a Parcelable read back from a parcel is
         * built anew, as lg's CREATOR shows, so the object itself would not compare equal to the
         * one written.
         */
        @Override public void h5(IObjectWrapper wrapper, ml request, hl callback) { calls.add(Arrays.asList("h5", wrapper, request.query, callback)); }
        @Override public void s7(IObjectWrapper wrapper) { calls.add(Arrays.asList("s7", wrapper)); }
        @Override public IObjectWrapper A7(IObjectWrapper first, IObjectWrapper second) { calls.add(Arrays.asList("A7", first, second)); return second; }
        @Override public IObjectWrapper O1(IObjectWrapper wrapper) { calls.add(Arrays.asList("O1", wrapper)); return wrapper; }
        @Override public void b4(List<Uri> uris, IObjectWrapper wrapper, ig callback) { calls.add(Arrays.asList("b4", uris, wrapper, callback)); }
        @Override public void L1(List<Uri> uris, IObjectWrapper wrapper, ig callback) { calls.add(Arrays.asList("L1", uris, wrapper, callback)); }
        @Override public void r4(lg request) { calls.add(Arrays.asList("r4", request.adUnitId)); }
    }

    private final Generator generator = new Generator();

    /** Sends one transaction with the interface token and the written arguments; returns the reply. */
    private Parcel send(int code, Object... arguments) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token goes ahead of every argument so the receiving side can check it before it
        // reads them.
        data.writeInterfaceToken(GENERATOR);
        for (Object argument : arguments) {
            // The branches are tried in this order. A null argument is neither a List nor a
            // Parcelable, so it falls to the last branch and goes out as a null binder.
            if (argument instanceof List) {
                data.writeTypedList((List<Uri>) argument);
            } else if (argument instanceof ml || argument instanceof lg) {
                data.writeTypedObject((android.os.Parcelable) argument, 0);
            } else {
                // Every other argument must be a Binder or null, or this cast throws.
                data.writeStrongBinder((Binder) argument);
            }
        }
        // Flags 0 make a two-way call that fills the reply. A false return means the code went
        // unhandled, as code 8 does below.
        assertTrue(generator.transact(code, data, reply, 0));
        // The reply is rewound before reading. readException throws if the callee wrote an
        // exception, so a failed call fails the test, and it leaves the position at the return
        // value that the callers read next.
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void transactionsReachTheGeneratorInTheOrderWritten() throws Exception {
        IObjectWrapper first = ObjectWrapper.wrap("first");
        IObjectWrapper second = ObjectWrapper.wrap("second");
        Callback signals = new Callback("com.google.android.gms.ads.internal.signals.ISignalCallback");
        Callback urls = new Callback(ig.DESCRIPTOR);
        List<Uri> uris = List.of(Uri.parse("https://ads.example/1"), Uri.parse("https://ads.example/2"));

        send(1, first, new ml("query"), signals);
        send(2, first);
        assertSame(second, send(3, first, second).readStrongBinder());
        assertSame(first, send(4, first).readStrongBinder());
        send(5, uris, second, urls);
        // Traced: the list is written as a typed list, first as a binder and null as a null
        // binder, so L1 is expected to receive a null callback.
        send(6, uris, first, null);
        send(7, new lg("unit"));
        assertEquals(List.of(
                Arrays.asList("h5", first, "query", signals),
                Arrays.asList("s7", first),
                Arrays.asList("A7", first, second),
                Arrays.asList("O1", first),
                Arrays.asList("b4", uris, second, urls),
                Arrays.asList("L1", uris, first, null),
                Arrays.asList("r4", "unit")), generator.calls);

        // A fresh parcel still needs the token. Code 8 names no method, so transact must report
        // false.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(GENERATOR);
        assertFalse(generator.transact(8, data, Parcel.obtain(), 0));
    }

    @Test
    public void mediationConfigurationHandsItsArgumentsOn() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        Bundle server = new Bundle();
        Location location = new Location("gps");
        // The s1.e_2 argument is not among the values compared below; only the other ten are
        // checked.
        c_2 configuration = new c_2(context, "unit", extras, server, true, location, 2, 1, "T",
                new s1.e_2(), "agent");
        // assertArrayEquals compares element by element with equals, so the boxed true, 2 and 1
        // match by value and the other values are expected back unchanged.
        assertArrayEquals(new Object[] {context, "unit", extras, server, true, location, 2, 1, "T", "agent"},
                new Object[] {configuration.context, configuration.adUnitId, configuration.networkExtras,
                        configuration.serverParameters, configuration.tagForChildDirectedTreatment,
                        configuration.location, configuration.gender, configuration.tagForUnderAgeOfConsent,
                        configuration.maxAdContentRating, configuration.requestAgent});
    }
}
