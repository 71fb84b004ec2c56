/*
 * Room database whose abstract accessors each return one DAO. Room generates the concrete subclass
 * that implements them, and callers reach every table's queries through these methods rather than
 * building DAOs themselves.
 */
package io.cyvenor.tada.rider.db;

import androidx.room.RoomDatabase;

import app.room.dao.CodEndEventDao;
import app.room.dao.CodEventDao;
import app.room.dao.DispatchPhaseDao;
import app.room.dao.FailedMessageDao;
import app.room.dao.MatchedRideItemDao;
import app.room.dao.PastHistoryDao;
import app.room.dao.PaymentAuthHoldFailedDeliveryDao;
import app.room.dao.RemoteKeysDao;
import app.room.dao.RideDispatchPhaseDao;

/**
 * Adding a DAO means declaring another abstract accessor here; the generated subclass supplies its
 * body, so no implementation belongs in this class.
 */
public abstract class TadaDatabase extends RoomDatabase {

    public abstract PaymentAuthHoldFailedDeliveryDao paymentAuthHoldFailedDeliveryDao();

    public abstract CodEventDao codEventDao();

    public abstract CodEndEventDao codEndEventDao();

    public abstract MatchedRideItemDao matchedRideItemDao();

    public abstract RemoteKeysDao remoteKeysDao();

    public abstract PastHistoryDao pastHistoryDao();

    public abstract DispatchPhaseDao dispatchPhaseDao();

    public abstract RideDispatchPhaseDao rideDispatchPhaseDao();

    public abstract FailedMessageDao failedMessageDao();
}
