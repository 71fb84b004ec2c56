package favorite

/** Whether a place is one of the rider's favourite spots. MapViewModel is given one; it calls no member of it yet. */
class FavoriteSpotsCheckUseCase
