package home

/** The idle screen's state holder; the ride map keeps one for as long as it lives. */
class IdleScreenState
