package app.domain

import payment3.AssignedCalviRiaDomainModel

/**
 * Where the rider's assigned corporate card comes from (implemented by app.calviria.CalviRiaRepository).
 */
interface CalviRiaSource {
    suspend fun getCalviRia(): AssignedCalviRiaDomainModel
}
