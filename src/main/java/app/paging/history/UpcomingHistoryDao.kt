package app.paging.history

import app.room.dao.RideDispatchPhaseDao
import io.cyvenor.tada.rider.db.TadaDatabase

/** The upcoming rides table's DAO (up_coming_list_db), under the name the mediator asks for it by. */
internal fun TadaDatabase.upcomingHistoryDao(): RideDispatchPhaseDao = rideDispatchPhaseDao()

/** Empties the upcoming rides table before a refresh writes its first page. */
internal suspend fun RideDispatchPhaseDao.clearAll() = deleteAll()
