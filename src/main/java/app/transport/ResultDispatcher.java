/*
 * Acts as the owning tracker and as a map event listener. It is built on a G1_2 handle, so
 * registry is a HashMap from tracked objects to child trackers and tracked is the handle. kind,
 * fixed at construction, chooses the behaviour of both overridden hooks. onRemoved, reached
 * through a child's untrack, removes the object either through its remote proxy or directly, and
 * registerListeners sends listener objects through the handle's GoogleMapProxy. Every
 * RemoteException from a transaction is rethrown as RemoteFailure(3, e).
 */
package app.transport;

import app.ipc.RemoteCallProxy;
import app.maps.delegate.GoogleMapProxy;
import app.maps.errors.RemoteFailure;
import app.maps.listeners.ListenerAdapter;
import app.maps.listeners.MapEventCallback;
import app.maps.listeners.MapEventListener;
import app.maps.listeners.MapGestureListener;
import app.maps.listeners.MapListenerStub;
import app.maps.proxy.GroundOverlayProxy;
import app.maps.proxy.ParcelHelper;
import app.maps.proxy.PolygonProxy;
import app.maps.proxy.PolylineProxy;

import app.parcel.ClusterManager;
import app.parcel.GroundOverlayWrapper;
import app.parcel.Marker;
import app.parcel.PolygonWrapper;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.G1_2;

import java.util.HashMap;

public final class ResultDispatcher extends RequestTracker implements MapEventListener, MapGestureListener, MapEventCallback
{
    /**
     * The values 0, 1 and 2 select explicit branches in both switches; any other value takes the
     * default branch.
     */
    public final int kind;

    public ResultDispatcher(final G1_2 handle, final int kind)
    {
        super(handle);
        this.kind = kind;
    }

    /**
     * Returns false for every marker. The lookup casts the mapped tracker to ClientRequest, so a
     * marker tracked by another subclass throws ClassCastException.
     */
    @Override
    public boolean onMarkerClicked(final Marker marker)
    {
        final ClientRequest clientRequest = (ClientRequest) ((HashMap) registry).get(marker);
        return false;
    }

    @Override
    public void onMarkerAdded(final Marker marker)
    {
        final ClientRequest clientRequest = (ClientRequest) ((HashMap) registry).get(marker);
    }

    @Override
    public void onPaymentTypeChanged(final ClusterManager manager)
    {
        final QueryRequest queryRequest = (QueryRequest) ((HashMap) registry).get(manager);
    }

    /**
     * Runs after the child's untrack has already removed the map entry. The object must match kind
     * or the cast throws ClassCastException: kind 0 expects a GroundOverlayWrapper, kind 1 a
     * Marker, kind 2 a PolygonWrapper and any other kind a ClusterManager. The three proxy
     * branches each send transaction code 1 with a parcel taken from that proxy.
     */
    @Override
    public final void onRemoved(final Object o)
    {
        switch (kind)
        {
        case 0:
        {
            final GroundOverlayWrapper overlay = (GroundOverlayWrapper) o;
            try
            {
                if (false)
                {
                    throw (RemoteException) null;
                }
                final RemoteCallProxy proxy = (GroundOverlayProxy) overlay.proxy;
                proxy.transact(proxy.obtainParcel(), 1);
            }
            catch (RemoteException e)
            {
                throw new RemoteFailure(3, e);
            }
            break;
        }
        case 1:
            ((Marker) o).remove();
            break;
        case 2:
        {
            final PolygonWrapper polygon = (PolygonWrapper) o;
            try
            {
                if (false)
                {
                    throw (RemoteException) null;
                }
                final RemoteCallProxy proxy = (PolygonProxy) polygon.proxy;
                proxy.transact(proxy.obtainParcel(), 1);
            }
            catch (RemoteException e)
            {
                throw new RemoteFailure(3, e);
            }
            break;
        }
        default:
        {
            // In this branch the ClusterManager's proxy is cast to PolylineProxy, so it must hold
            // one or ClassCastException is thrown before any transaction is sent.
            final ClusterManager manager = (ClusterManager) o;
            try
            {
                if (false)
                {
                    throw (RemoteException) null;
                }
                final RemoteCallProxy proxy = (PolylineProxy) manager.proxy;
                proxy.transact(proxy.obtainParcel(), 1);
            }
            catch (RemoteException e)
            {
                throw new RemoteFailure(3, e);
            }
            break;
        }
        }
    }

    /**
     * Does nothing for a null handle. Each branch writes a listener object into a parcel from the
     * handle's GoogleMapProxy and sends it with its own code: kind 0 sends a MapListenerStub with
     * 83, kind 2 sends the byte-tagged MapListenerStub with 85, and the default branch only calls
     * z on the handle.
     */
    @Override
    public final void registerListeners()
    {
        switch (kind)
        {
        case 0:
            final G1_2 googleMapHandle = (G1_2) tracked;
            if (googleMapHandle != null)
            {
                final RemoteCallProxy delegate = (GoogleMapProxy) googleMapHandle.b;
                try
                {
                    if (false)
                    {
                        throw (RemoteException) null;
                    }
                    final MapListenerStub stub = new MapListenerStub(this);
                    final Parcel parcel = delegate.obtainParcel();
                    ParcelHelper.writeInterface(parcel, stub);
                    delegate.transact(parcel, 83);
                }
                catch (RemoteException e)
                {
                    throw new RemoteFailure(3, e);
                }
            }
            break;
        // Sends three ListenerAdapters tagged 1, 0 and 2 with codes 84, 31 and 33, calling x
        // before the first and y before the second. A failed transaction throws out of the method,
        // so the later calls and transactions are skipped; for example, a failure on 84 means y,
        // 31 and 33 never run.
        case 1:
            final G1_2 googleMapHandle2 = (G1_2) tracked;
            if (googleMapHandle2 != null)
            {
                final RemoteCallProxy delegate = (GoogleMapProxy) googleMapHandle2.b;
                googleMapHandle2.x(this);
                try
                {
                    if (false)
                    {
                        throw (RemoteException) null;
                    }
                    final ListenerAdapter adapter = new ListenerAdapter(this, 1);
                    final Parcel parcel = delegate.obtainParcel();
                    ParcelHelper.writeInterface(parcel, adapter);
                    delegate.transact(parcel, 84);
                }
                catch (RemoteException e)
                {
                    throw new RemoteFailure(3, e);
                }
                googleMapHandle2.y(this);
                try
                {
                    if (false)
                    {
                        throw (RemoteException) null;
                    }
                    final ListenerAdapter adapter = new ListenerAdapter(this, 0);
                    final Parcel parcel = delegate.obtainParcel();
                    ParcelHelper.writeInterface(parcel, adapter);
                    delegate.transact(parcel, 31);
                }
                catch (RemoteException e)
                {
                    throw new RemoteFailure(3, e);
                }
                try
                {
                    if (false)
                    {
                        throw (RemoteException) null;
                    }
                    final ListenerAdapter adapter = new ListenerAdapter(this, 2);
                    final Parcel parcel = delegate.obtainParcel();
                    ParcelHelper.writeInterface(parcel, adapter);
                    delegate.transact(parcel, 33);
                }
                catch (RemoteException e)
                {
                    throw new RemoteFailure(3, e);
                }
            }
            break;
        case 2:
            final G1_2 googleMapHandle3 = (G1_2) tracked;
            if (googleMapHandle3 != null)
            {
                final RemoteCallProxy delegate = (GoogleMapProxy) googleMapHandle3.b;
                try
                {
                    if (false)
                    {
                        throw (RemoteException) null;
                    }
                    final MapListenerStub stub = new MapListenerStub(this, (byte) 0);
                    final Parcel parcel = delegate.obtainParcel();
                    ParcelHelper.writeInterface(parcel, stub);
                    delegate.transact(parcel, 85);
                }
                catch (RemoteException e)
                {
                    throw new RemoteFailure(3, e);
                }
            }
            break;
        default:
            final G1_2 googleMapHandle4 = (G1_2) tracked;
            if (googleMapHandle4 != null)
            {
                googleMapHandle4.z(this);
            }
            break;
        }
    }
}
