/*
 * Wires the app's dependencies by hand. Each companion function builds one implementation from its
 * arguments and returns it as the interface, alias or class that callers depend on. Mapper and
 * helper providers take no arguments, while repository providers combine those mappers with
 * network, database and preference sources. Some outputs feed other providers, such as the
 * RideRepositoryImpl2, BookingRepositoryImpl and DeliveryRepository, so whoever calls these
 * functions decides which instances are shared. A private helper at the end wraps the fused
 * location client as the CurrentLocationProvider that RideLocationRepository is built from.
 */
package app.di

import android.app.Application
import androidx.room.Room
import app.analytics.AnalyticsTracker
import app.bridge.ComponentBridge
import app.bridge.FlagHandler
import app.bridge.LongSource
import app.calviria.CalviRiaRepository
import app.data.AccessTokenProvider
import app.data.AnniversaryRepositoryImpl
import app.data.BookingRepositoryImpl
import app.data.CouponRepositoryImpl
import app.data.CouponRepositoryImpl2
import app.data.DeliveryRepository
import app.data.DeliveryRepository2
import app.data.InboxRepository
import app.data.PlaceRepositoryImpl
import app.data.PolicyLinkRepository
import app.data.ProductSearchRepository
import app.data.ReferralInfoRepository
import app.data.RideBookingRepository
import app.data.RideRepositoryImpl
import app.data.RideRepositoryImpl2
import app.data.RiderApiDataSource
import app.data.RiderMissionRepositoryImpl
import app.data.TadaRiderMissionDataSource
import app.data.UserRepository
import app.domain.CalviRiaSource as CorporateCardSource
import app.repository.UserRepository as FileDownloadRepository
import app.coupon.CouponRepository
import app.repository.TimeRepository
import app.ride.RideRepository
import app.location.LocationRepository
import app.domain.repository.PlaceRepository
import app.domain.repository.TimeSlotPolicy
import app.referral.ReferralRepository
import ride.location.repository.LocationRegionRepository as LocationRegionSource
import links.PolicyLinkSource
import app.truetime.TrueTimeClient
import app.auth.AccessTokenSource
import app.location4.FusedLocationProviderClient2
import app.mapper2.AnniversaryEventConfigMapper
import app.mapper2.AnniversaryEventProgressMapper
import app.mapper2.AssignedCalviRiaMapper
import app.mapper2.AvailableConfigMapper
import app.mapper2.AvailableRegionMapper
import app.mapper2.BookingInfoMapper
import app.mapper2.BookingModelMapper
import app.mapper2.CalviRiaMapper
import app.mapper2.CalviRiaModelMapper
import app.mapper2.DomainToRideMapper
import app.mapper2.FriendMapper
import app.mapper2.LocationInfoMapper
import app.mapper2.LocationInfoModelMapper
import app.mapper2.LocationMapper
import app.mapper2.MaintenanceMapper
import app.mapper2.PaymentMethodDomainMapper
import app.mapper2.PaymentMethodModelMapper
import app.mapper2.PlaceChangeRequestMapper
import app.mapper2.PlaceMapper
import app.mapper2.PlaceMapper2
import app.mapper2.ProductSearchMapper
import app.mapper2.ReferralMapper
import app.mapper2.RegionCodeMapper
import app.mapper2.RegionMapper
import app.mapper2.RestrictedAreaDomainMapper
import app.mapper2.RideProductMapper2
import app.mapper2.RideToDomainMapper
import app.mapper2.RiderMissionMapper
import app.mapper2.UserMapper
import payment.source.PayLocalDataSource
import app.place.repository.PlaceRepositoryImpl as DefaultPlaceRepository
import app.place.repository.RegionRepository
import app.place.repository.TimeSlotCalculator
import data.placechange.PlaceChangeRequestRepositoryImpl
import app.preferences.PreferenceStorage
import app.product.ui.RideListMapper
import app.time.joda.JodaClock
import app.time.joda.UserRepositoryImpl
import placechange.repository.PlaceChangeRequestRepository
import io.cyvenor.tada.rider.datastore.datastore.TadaDataStore
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi
import io.cyvenor.tada.rider.network.legacy.api.TadaLongWaitApi
import ride.location.DateTimeHelper
import ride.location.RideLocationRepository
import ride.location.repository.LocationRegionRepository
import rewards.missions.MissionService

/**
 * Abstract and without members of its own, so all providers live in the companion object and are
 * called without an instance.
 */
internal abstract class AppModule {
    companion object {
        /**
         * Callers get an AccessTokenSource whose implementation, AccessTokenProvider, is built on
         * the PreferenceStorage passed in here.
         */
        fun provideTadaPreferenceRepository(tadaPreference: PreferenceStorage): AccessTokenSource {
            return AccessTokenProvider(tadaPreference)
        }

        /**
         * Each call returns a new AvailableConfigMapper. Nothing in this module caches it, so
         * sharing one mapper depends on how the caller stores the result; the same holds for every
         * no-argument provider below.
         */
        fun provideAvailableConfigDataToDomainMapper(): AvailableConfigMapper {
            return AvailableConfigMapper()
        }

        fun provideAvailableRegionDataToDomainMapper(): AvailableRegionMapper {
            return AvailableRegionMapper()
        }

        fun provideUserDataToDomainMapper(): UserMapper {
            return UserMapper()
        }

        fun provideReferralInfoDataToDomainMapper(): ReferralMapper {
            return ReferralMapper()
        }

        fun provideConnectedFriendDataToDomainMapper(): FriendMapper {
            return FriendMapper()
        }

        fun provideCalviRiaDataToDomainMapper(): CalviRiaMapper {
            return CalviRiaMapper()
        }

        fun provideAssignedCalviRiaDataToDomainMapper(): AssignedCalviRiaMapper {
            return AssignedCalviRiaMapper()
        }

        /**
         * Returns a JodaClock typed as LongSource, so consumers see only the LongSource contract.
         */
        fun provideUserRepositoryMapper(): LongSource {
            return JodaClock()
        }

        fun provideRegionMapper(): RegionCodeMapper {
            return RegionCodeMapper()
        }

        /**
         * The referral repository uses the TadaBasicApi passed as globalErrorHandlingBasicApi,
         * together with the referral mapper.
         */
        fun provideReferralRepository(
            globalErrorHandlingBasicApi: TadaBasicApi,
            referralInfoToDomainMapper: ReferralMapper
        ): ReferralRepository {
            return ReferralInfoRepository(globalErrorHandlingBasicApi, referralInfoToDomainMapper)
        }

        /**
         * The result is typed as CorporateCardSource, which is an import alias of
         * app.domain.CalviRiaSource. The two mappers are passed in the order the
         * CalviRiaRepository constructor takes them: the assigned mapper first, then the plain
         * one.
         */
        fun provideCalviRiaRepository(
            api: TadaApi,
            assignedCalviRiaDataToDomainMapper: AssignedCalviRiaMapper,
            calviRiaDataToDomainMapper: CalviRiaMapper
        ): CorporateCardSource {
            return CalviRiaRepository(
                api,
                assignedCalviRiaDataToDomainMapper,
                calviRiaDataToDomainMapper
            )
        }

        fun provideRideLocationRepository(
            rideDataSource: RideRepositoryImpl2,
            tadaFusedLocationProviderClient: FusedLocationProviderClient2,
            locationDataToDomainMapper: LocationMapper,
            regionDataToDomainMapper: RegionMapper,
            cityDataToDomainMapper: RegionCodeMapper
        ): LocationRegionSource {
            // The location client is passed before the ride data source, which is the reverse of
            // this provider's parameter order. Keep that in mind if either signature changes.
            return LocationRegionRepository(
                tadaFusedLocationProviderClient,
                rideDataSource,
                locationDataToDomainMapper,
                regionDataToDomainMapper,
                cityDataToDomainMapper
            )
        }

        /**
         * Builds the RideListMapper from the product UI package.
         */
        fun provideRideStatusMapper(): RideListMapper {
            return RideListMapper()
        }

        fun provideAirportPoiListDataToDomainMapper(): PlaceMapper {
            return PlaceMapper()
        }

        fun provideLocationDataToDomainMapper(): LocationMapper {
            return LocationMapper()
        }

        fun provideRestrictedAreaDataToDomainMapper(): RestrictedAreaDomainMapper {
            return RestrictedAreaDomainMapper()
        }

        /**
         * Takes two TadaApi parameters of the same type. Swapping tadaApi and
         * globalErrorHandlingApi at the call site would still compile, so the caller must pass
         * them in this order.
         */
        fun provideRegionRepository(
            tadaApi: TadaApi,
            globalErrorHandlingApi: TadaApi,
            availableRegionDataToDomainMapper: AvailableRegionMapper,
            regionDataToDomainMapper: RegionMapper,
            cityDataToDomainMapper: RegionCodeMapper,
            tadaFusedLocationProviderClient: FusedLocationProviderClient2,
            locationDataToDomainMapper: LocationMapper,
            restrictedAreaDataToDomainMapper: RestrictedAreaDomainMapper,
            airportPoiListDataToDomainMapper: PlaceMapper,
            rideDataSource: RideRepositoryImpl2
        ): LocationRepository {
            // RegionRepository receives its mappers and location client first, then both APIs, and
            // the shared ride data source last. This order differs from the parameter list above.
            return RegionRepository(
                regionDataToDomainMapper,
                cityDataToDomainMapper,
                availableRegionDataToDomainMapper,
                tadaFusedLocationProviderClient,
                locationDataToDomainMapper,
                restrictedAreaDataToDomainMapper,
                airportPoiListDataToDomainMapper,
                tadaApi,
                globalErrorHandlingApi,
                rideDataSource
            )
        }

        /**
         * The BookingRepositoryImpl here is the data store source built by
         * provideDataStoreDataSource. The payment repository receives it as well.
         */
        fun provideCouponRepository(
            eventLogger: AnalyticsTracker,
            dataStoreDataSource: BookingRepositoryImpl,
            couponDataSource: CouponRepositoryImpl2
        ): CouponRepository {
            return CouponRepositoryImpl(eventLogger, dataStoreDataSource, couponDataSource)
        }

        /**
         * ProductSearchRepository takes the mapper before the API, which is the order its
         * parameters are passed in here.
         */
        fun provideProductRepository(
            productSearchDataToDomainMapper: ProductSearchMapper,
            api: TadaApi
        ): ProductSearchRepository {
            return ProductSearchRepository(productSearchDataToDomainMapper, api)
        }

        /**
         * This group returns mapper instances with no dependencies. Each is a new object per call,
         * as with the earlier mappers.
         */
        fun provideRideRequestDataToDomainMapper(): PaymentMethodDomainMapper {
            return PaymentMethodDomainMapper()
        }

        fun provideCarDataToDomainMapper(): RideToDomainMapper {
            return RideToDomainMapper()
        }

        fun provideCouponDataMapper(): DomainToRideMapper {
            return DomainToRideMapper()
        }

        fun provideAnniversaryEventConfigMapper(): AnniversaryEventConfigMapper {
            return AnniversaryEventConfigMapper()
        }

        fun provideAnniversaryEventProgressMapper(): AnniversaryEventProgressMapper {
            return AnniversaryEventProgressMapper()
        }

        fun provideRideDetailDataToDomainMapper(): PaymentMethodModelMapper {
            return PaymentMethodModelMapper()
        }

        /**
         * Returns PlaceMapper2. That is the type providePlaceRepository and
         * providePlaceChangeRepository expect for their place mapper.
         */
        fun provideUserInfoDataToDomainMapper(): PlaceMapper2 {
            return PlaceMapper2()
        }

        /**
         * Two different PlaceRepositoryImpl classes meet here. The app.data one is the data source
         * passed in, while the one constructed under the alias DefaultPlaceRepository comes from
         * app.place.repository and is returned as PlaceRepository.
         */
        fun providePlaceRepository(
            placeDataSource: PlaceRepositoryImpl,
            placeDataToDomainMapper: PlaceMapper2,
            locationInfoDataToDomainMapper: LocationInfoMapper,
            tadaPreference: PreferenceStorage
        ): PlaceRepository {
            return DefaultPlaceRepository(
                placeDataSource,
                placeDataToDomainMapper,
                locationInfoDataToDomainMapper,
                tadaPreference
            )
        }

        /**
         * Uses the same kinds of place data source and PlaceMapper2 as providePlaceRepository, and
         * adds the place change mapper for PlaceChangeRequestRepositoryImpl.
         */
        fun providePlaceChangeRepository(
            placeDataSource: PlaceRepositoryImpl,
            placeToDomainMapper: PlaceMapper2,
            placeChangeDataToDomainMapper: PlaceChangeRequestMapper
        ): PlaceChangeRequestRepository {
            return PlaceChangeRequestRepositoryImpl(
                placeDataSource,
                placeToDomainMapper,
                placeChangeDataToDomainMapper
            )
        }

        fun provideProductSearchDataToDomainMapper(): ProductSearchMapper {
            return ProductSearchMapper()
        }

        /**
         * Builds the RideRepositoryImpl2 that the region, ride location, payment, journey and home
         * providers take as a parameter. It has two TadaApi and two TadaBasicApi parameters, and
         * these are forwarded positionally. Passing them in a different order would still compile
         * but would hand the wrong client to each slot.
         */
        fun provideRideDataSource(
            globalErrorHandlingApi: TadaApi,
            globalErrorHandlingBasicApi: TadaBasicApi,
            api: TadaApi,
            basicApi: TadaBasicApi,
            longWaitApi: TadaLongWaitApi,
            preference: PreferenceStorage,
            db: TadaDatabase,
            deliveryApi: TadaDeliveryApi
        ): RideRepositoryImpl2 {
            return RideRepositoryImpl2(
                globalErrorHandlingApi,
                globalErrorHandlingBasicApi,
                api,
                basicApi,
                longWaitApi,
                preference,
                db,
                deliveryApi
            )
        }

        /**
         * RideBookingRepository receives all ten dependencies in the order they are declared here.
         * The booking mappers come as a pair, BookingInfoMapper and BookingModelMapper, alongside
         * a LocationInfoModelMapper.
         */
        fun providePaymentRepository(
            api: TadaApi,
            rideDataSource: RideRepositoryImpl2,
            payLocalDataSource: PayLocalDataSource,
            dataStoreDataSource: BookingRepositoryImpl,
            paymentMethodDataToDomainMapper: PaymentMethodDomainMapper,
            availableConfigDataToDomainMapper: AvailableConfigMapper,
            rideDataToDomainMapper: RideToDomainMapper,
            locationInfoDomainToDataMapper: LocationInfoModelMapper,
            bookingInfoDataToDomainMapper: BookingInfoMapper,
            bookingInfoDomainToDataMapper: BookingModelMapper
        ): RideBookingRepository {
            return RideBookingRepository(
                api,
                rideDataSource,
                payLocalDataSource,
                dataStoreDataSource,
                paymentMethodDataToDomainMapper,
                availableConfigDataToDomainMapper,
                rideDataToDomainMapper,
                locationInfoDomainToDataMapper,
                bookingInfoDataToDomainMapper,
                bookingInfoDomainToDataMapper
            )
        }

        /**
         * RiderMissionRepositoryImpl is exposed only through the MissionService type.
         */
        fun provideIncentiveRepository(
            incentiveDataSource: TadaRiderMissionDataSource,
            missionDataMapper: RiderMissionMapper
        ): MissionService {
            return RiderMissionRepositoryImpl(incentiveDataSource, missionDataMapper)
        }

        /**
         * Builds AnniversaryRepositoryImpl from the API, the config and progress mappers and the
         * friend mapper, and exposes it as ComponentBridge.
         */
        fun provideAnniversaryEventRepository(
            api: TadaApi,
            anniversaryEventConfigDataToDomainMapper: AnniversaryEventConfigMapper,
            anniversaryEventProgressDataToDomainMapper: AnniversaryEventProgressMapper,
            connectedFriendDataToDomainMapper: FriendMapper
        ): ComponentBridge {
            return AnniversaryRepositoryImpl(
                api,
                anniversaryEventConfigDataToDomainMapper,
                anniversaryEventProgressDataToDomainMapper,
                connectedFriendDataToDomainMapper
            )
        }

        fun provideMissionDataMapper(): CalviRiaModelMapper {
            return CalviRiaModelMapper()
        }

        fun provideBookingInfoDataToDomainMapper(): BookingInfoMapper {
            return BookingInfoMapper()
        }

        fun provideLocationInfoDataToDomainMapper(): LocationInfoMapper {
            return LocationInfoMapper()
        }

        fun provideLocationInfoDomainToDataMapper(): LocationInfoModelMapper {
            return LocationInfoModelMapper()
        }

        fun provideBookingInfoDomainToDataMapper(): BookingModelMapper {
            return BookingModelMapper()
        }

        fun provideRegionDataToDomainMapper(): RegionMapper {
            return RegionMapper()
        }

        /**
         * Wraps the TadaDataStore in a BookingRepositoryImpl. The coupon and payment providers
         * then receive it as their data store source.
         */
        fun provideDataStoreDataSource(tadaDataStore: TadaDataStore): BookingRepositoryImpl {
            return BookingRepositoryImpl(tadaDataStore)
        }

        /**
         * Builds a DeliveryRepository on the Room database. provideDeliveryRepository receives it
         * as its local data source.
         */
        fun provideLocalDataSource(db: TadaDatabase): DeliveryRepository {
            return DeliveryRepository(db)
        }

        fun provideWalletDataToDomainMapper(): RideProductMapper2 {
            return RideProductMapper2()
        }

        /**
         * Returns a DateTimeHelper typed as TimeRepository.
         */
        fun provideCouponMapper(): TimeRepository {
            return DateTimeHelper()
        }

        /**
         * DeliveryRepository2 combines preferences, three API clients and the local
         * DeliveryRepository, passed in that order.
         */
        fun provideDeliveryRepository(
            preference: PreferenceStorage,
            basicApi: TadaBasicApi,
            tadaApi: TadaApi,
            tadaDeliveryApi: TadaDeliveryApi,
            localDataSource: DeliveryRepository
        ): DeliveryRepository2 {
            return DeliveryRepository2(preference, basicApi, tadaApi, tadaDeliveryApi, localDataSource)
        }

        /**
         * RideRepositoryImpl shares the ride data source and the region mapper with the other
         * ride-related providers.
         */
        fun provideJourneyRepository(
            api: TadaApi,
            tadaPreference: PreferenceStorage,
            rideDataSource: RideRepositoryImpl2,
            regionDataToDomainMapper: RegionMapper
        ): RideRepository {
            return RideRepositoryImpl(api, tadaPreference, rideDataSource, regionDataToDomainMapper)
        }

        /**
         * Only four arguments are passed, with the location client first. This matches the private
         * RideLocationRepository helper at the end of the file, which turns the client into a
         * CurrentLocationProvider. That provider calls getLastLocation() each time it is asked,
         * rather than once at construction.
         */
        fun provideHomeRepository(
            rideDataSource: RideRepositoryImpl2,
            tadaFusedLocationProviderClient: FusedLocationProviderClient2,
            locationDataToDomainMapper: LocationMapper,
            regionDataToDomainMapper: RegionMapper
        ): RideLocationRepository {
            return RideLocationRepository(
                tadaFusedLocationProviderClient,
                rideDataSource,
                locationDataToDomainMapper,
                regionDataToDomainMapper
            )
        }

        /**
         * The result type is an alias of app.repository.UserRepository. All three API parameters
         * are TadaApi, so RiderApiDataSource relies on the caller passing them in this order.
         */
        fun provideFileDownloadRepository(
            globalErrorHandlingApi: TadaApi,
            api: TadaApi,
            fileDownloadApi: TadaApi,
            preference: PreferenceStorage
        ): FileDownloadRepository {
            return RiderApiDataSource(globalErrorHandlingApi, api, fileDownloadApi, preference)
        }

        /**
         * userDataSource is app.data.UserRepository. It is combined with the user mapper into the
         * UserRepositoryImpl from app.time.joda and exposed as FlagHandler.
         */
        fun provideUserRepository(
            userDataSource: UserRepository,
            userDataToDomainMapper: UserMapper
        ): FlagHandler {
            return UserRepositoryImpl(userDataSource, userDataToDomainMapper)
        }

        fun provideRideDataToDomainMapper(): RiderMissionMapper {
            return RiderMissionMapper()
        }

        fun provideDestinationDataToDomainMapper(): PlaceChangeRequestMapper {
            return PlaceChangeRequestMapper()
        }

        fun provideCouponDataToDomainMapper(): MaintenanceMapper {
            return MaintenanceMapper()
        }

        /**
         * Opens or creates the Room database file tada.db. Because fallbackToDestructiveMigration
         * is set, Room drops and recreates the tables when no migration path covers a schema
         * version change, and any data stored there is lost.
         */
        fun provideTadaDatabase(application: Application): TadaDatabase {
            return Room.databaseBuilder(application, TadaDatabase::class.java, "tada.db")
                .fallbackToDestructiveMigration().build()
        }

        fun provideSettingsRepository(): TimeSlotPolicy {
            // The TimeSlotPolicy binding is served by TimeSlotCalculator.
            return TimeSlotCalculator()
        }

        /**
         * Returns whatever TrueTimeClient.getInstance() yields instead of constructing a client
         * here.
         */
        fun provideLanguageProvider(): TrueTimeClient {
            return TrueTimeClient.getInstance()
        }

        /**
         * InboxRepository is built from the API and the preference storage.
         */
        fun provideMissionRepository(api: TadaApi, preference: PreferenceStorage): InboxRepository {
            return InboxRepository(api, preference)
        }

        /**
         * Returns a new PolicyLinkRepository typed as PolicyLinkSource.
         */
        fun provideRideDataSourceMapper(): PolicyLinkSource {
            return PolicyLinkRepository()
        }
    }
}

// The ride location repository on the location client, whose last fix is the position it
// reads as the current one.
private fun RideLocationRepository(
    locationClient: FusedLocationProviderClient2,
    rideDataSource: app.data.RideApi,
    locationDataToDomainMapper: LocationMapper,
    regionDataToDomainMapper: RegionMapper,
) = RideLocationRepository(
    app.location4.CurrentLocationProvider { locationClient.getLastLocation() },
    rideDataSource,
    locationDataToDomainMapper,
    regionDataToDomainMapper,
)
