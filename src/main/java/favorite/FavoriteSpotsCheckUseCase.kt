package favorite

/** Whether a place is one of the rider's favourite spots. MapViewModel is given one; it calls no member of it yet. */
class FavoriteSpotsCheckUseCase {
    /**
     * The home screen runs this before it loads and ignores its outcome. It is given no source of
     * favourite spots yet, so it checks nothing and returns at once.
     */
    suspend fun execute(param: Unit) {
    }
}
