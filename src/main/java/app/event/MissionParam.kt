/*
 * Holds an optional mission id; toString prints it labelled Param, and a null id shows as null.
 */
package app.event

data class MissionParam(
    val missionId: String?
) {
    override fun toString(): String = "Param(missionId=$missionId)"
}
