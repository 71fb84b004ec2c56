package api

/**
 * The Retrofit service ApiFactory.createLegacyApi binds; no call goes through it yet.
 */
interface LegacyApi
