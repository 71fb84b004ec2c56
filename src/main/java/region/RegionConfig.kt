package region

/** The config of the rider's region. MapViewModel holds one; it reads no member of it yet. */
class RegionConfig
