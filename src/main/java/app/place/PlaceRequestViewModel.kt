/*
 * The view model backs a place form with two modes: adding details for a location, or reporting
 * problems with the fields of a known place. It can also show a stored change request loaded by
 * id. All screen state lives in one immutable UiState inside a MutableStateFlow. Each form-field
 * setter copies the nested content it changes and then calls refreshValidation, which recomputes
 * isSubmitButtonEnable. onScreenEntered seeds the state, and submitRequest reads it, copies local
 * images on disk, sends a PlaceChangeDto through PlaceSaveUseCase and stores the outcome in
 * submitState.
 */
package app.place

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.base2.getPlaceId
import app.channel.GetReverseGeocodeUseCase
import app.domain.model.LocationPoint2
import app.domain.model.PlaceType
import app.place4.PlaceCategory
import app.place4.PlaceChangeDto
import app.place4.PlaceChangeRequestDomainParam
import app.place4.PlaceChangeRequestType
import app.place4.ReportedFields
import app.ride.RideByLatLngUseCase
import app.usecase.place.PlaceChangeRequestUseCase
import app.usecase.place.PlaceSaveUseCase
import app.error.BookingOutcome
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.City
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.place.UiState as PlaceUiState
import app.place.PlaceType as LocationType
import resource.Resource

/**
 * The four use cases are used as follows: RideByLatLngUseCase for the region lookup,
 * GetReverseGeocodeUseCase for the name and address of a loaded request, PlaceChangeRequestUseCase
 * to load a stored request by id, and PlaceSaveUseCase to send a new one.
 */
class PlaceRequestViewModel(
    private val getRegionUseCase: RideByLatLngUseCase,
    private val reverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val placeChangeRequestByIdUseCase: PlaceChangeRequestUseCase,
    private val submitPlaceChangeRequestUseCase: PlaceSaveUseCase,
) : BaseViewModel() {
    /**
     * Single source of truth for the screen. Writes go through update, or emit in clear, so each
     * change replaces the whole state object.
     */
    private val _uiState = MutableStateFlow(PlaceUiState())
    val uiState: StateFlow<PlaceUiState> = _uiState.asStateFlow()
    /**
     * Reads the state at the moment of the call but writes the flag from a new coroutine. Setters
     * call it after their own update in the same coroutine, so the value it reads already holds
     * their change.
     */
    fun refreshValidation() {
        val state = _uiState.value
        val isEnable = when(state.requestType) {
            // With no request type there is no form to submit, so the button stays disabled.
            RequestType.None -> {
                false
            }
            RequestType.Add -> {
                // Add needs all of these: an address of 5 to 100 chars, a postal code of exactly
                // six digits, an empty building name or one of 5 to 100 chars, and a chosen
                // category. For example, address "12 Main St" (10 chars) passes, "Rd 1" (4 chars)
                // fails.
                state.placeAddContent.run {
                    isLengthInRange(address)
                            && isValidPostalCode(postalCode)
                            && (buildingName.isEmpty() || isLengthInRange(buildingName))
                            && category != PlaceCategory.NONE
                }
            }
            RequestType.Report -> {
                val remarks = state.placeReportContent.run {
                    listOf(remarkLocationPoint, remarkAddress, remarkPostalCode, remarkBuildingName, remarkNonexistentPlace)
                }

                // At least one remark must be checked, and every checked remark needs a reason of
                // 5 to 100 chars. Unchecked reasons are ignored. Address checked with reason
                // "wrong" (5 chars) gives true. Nothing checked makes takeIf return null, so the
                // result is false.
                remarks.filter { it.checked }.takeIf { it.isNotEmpty() }?.all { it.reason.length in 5..100 } ?: false
            }
        }

        viewModelScope.launch {
            _uiState.update { current ->
                current.copy(isSubmitButtonEnable = isEnable)
            }
        }
    }

    /**
     * An empty string passes the digit loop but fails the length check. "12345a" returns false at
     * 'a' before the length is looked at.
     */
    fun isValidPostalCode(postalCode: String): Boolean {
        postalCode.forEach {
            if (!it.isDigit()) return false
        }

        return postalCode.length == 6
    }

    /**
     * Both bounds are inclusive and count UTF-16 chars. With the defaults, lengths 5 and 100 pass,
     * and 4 and 101 fail.
     */
    fun isLengthInRange(
        text: String,
        min: Int = 5,
        max: Int = 100,
    ): Boolean {
        val length = text.length
        return length in min..max
    }

    fun submitRequest() {
        // Submitting is set before the snapshot below is read, so the snapshot already carries
        // that state.
        launchSafely(viewModelScope) {
            _uiState.update { current ->
                current.copy(submitState = SubmitState.Submitting)
            }

            val current = uiState.value

            val placeId = current.selectedLocationPlaceId
            val subPlaceId = current.selectedLocationSubPlaceId

            val placeType = current.selectedLocationPlaceType

            val requestType = when (current.requestType) {
                RequestType.Add -> PlaceChangeRequestType.ADD
                RequestType.Report -> PlaceChangeRequestType.REPORT
                // With no request type, nothing is built or sent.
                RequestType.None -> {
                    return@launchSafely
                }
            }

            val region = current.selectedLocationRegion
            val city = current.selectedLocationCity
            val locationPoint = current.selectedLocationPoint

            // For Add, the address and postal code come from what the user typed. For Report, the
            // selected location's own values are sent, and the remarks carry the corrections.
            val address = when (requestType) {
                PlaceChangeRequestType.ADD -> current.placeAddContent.address
                PlaceChangeRequestType.REPORT -> current.selectedLocationAddress
            }

            val postalCode = when (requestType) {
                PlaceChangeRequestType.ADD -> current.placeAddContent.postalCode
                PlaceChangeRequestType.REPORT -> current.selectedLocationPostalCode
            }
            // The building name is sent only for Add; a Report sends null.
            val buildingName = current.placeAddContent.buildingName.takeIf { requestType == PlaceChangeRequestType.ADD }

            val hasLocationPoint = current.placeReportContent.remarkLocationPoint.checked
            // Blank reasons are sent as null. The checked flag and its reason are read
            // independently, so a reason typed before its box was unchecked is still sent.
            val remarkLocationPoint = current.placeReportContent.remarkLocationPoint.reason.takeIf { it.isNotBlank() }

            val hasReportAddress = current.placeReportContent.remarkAddress.checked
            val remarkAddress = current.placeReportContent.remarkAddress.reason.takeIf { it.isNotBlank() }

            val hasPostalCode = current.placeReportContent.remarkPostalCode.checked
            val remarkPostalCode = current.placeReportContent.remarkPostalCode.reason.takeIf { it.isNotBlank() }

            val hasBuildingName = current.placeReportContent.remarkBuildingName.checked
            val remarkBuildingName = current.placeReportContent.remarkBuildingName.reason.takeIf { it.isNotBlank() }

            val hasNonexistentPlace = current.placeReportContent.remarkNonexistentPlace.checked
            val remarkNonexistentPlace = current.placeReportContent.remarkNonexistentPlace.reason.takeIf { it.isNotBlank() }

            // Built for both modes but replaced by null unless the request is a Report.
            val reportedFields = ReportedFields(
                reportLocationPoint = hasLocationPoint,
                remarkLocationPoint = remarkLocationPoint,
                reportAddress = hasReportAddress,
                remarkAddress = remarkAddress,
                reportPostalCode = hasPostalCode,
                remarkPostalCode = remarkPostalCode,
                reportBuildingName = hasBuildingName,
                remarkBuildingName = remarkBuildingName,
                reportNonexistentPlace = hasNonexistentPlace,
                remarkNonexistentPlace = remarkNonexistentPlace
            ).takeIf { current.requestType is RequestType.Report }

            // The category is sent only for Add; a Report sends null.
            val category = current.placeAddContent.category.takeIf { requestType == PlaceChangeRequestType.ADD }

            val entity = PlaceChangeDto(
                placeId = placeId,
                subPlaceId = subPlaceId,
                placeType = placeType,
                placeChangeRequestType = requestType,
                region = region,
                city = city,
                locationPoint = locationPoint,
                address = address,
                postalCode = postalCode,
                buildingName = buildingName,
                reportedFields = reportedFields,
                placeCategory = category
            )

            // Images are copied on disk here, before the request is sent, so this happens even
            // when the submit later fails.
            val rawImages = when(requestType) {
                // Only the list of the active mode is persisted. The other mode's images are not
                // sent.
                PlaceChangeRequestType.ADD -> current.placeAddContent.placeImages.persistImages()
                PlaceChangeRequestType.REPORT -> current.placeReportContent.placeImages.persistImages()
            }

            val param = PlaceChangeRequestDomainParam(
                placeChangeDto = entity,
                placeImages = rawImages
            )

            // The DTO and the copied files go out together in one call.
            val result = submitPlaceChangeRequestUseCase.invoke(param)

            when(result) {
                is BookingOutcome.Success -> {
                    _uiState.update { it.copy(submitState = SubmitState.Success) }
                }
                is BookingOutcome.BookingFailure -> {
                    // The failure state carries the error's message, or null when the outcome has
                    // no error.
                    _uiState.update { it.copy(submitState = SubmitState.Failure(result.error?.message)) }
                }
                // Idle makes no state change here.
                BookingOutcome.BookingIdle -> {}
            }
        }
    }

    /**
     * Emits a fresh default state, dropping the form, the selected location and submitState
     * together.
     */
    fun clear() {
        viewModelScope.launch {
            _uiState.emit(PlaceUiState())
        }
    }

    /**
     * Resets submitState to Idle whatever it held, including Success.
     */
    fun clearErrorState() {
        viewModelScope.launch {
            _uiState.update { current ->
                current.copy(submitState = SubmitState.Idle)
            }
        }
    }

    fun setRequestType(requestType: RequestType) {
        viewModelScope.launch {
            _uiState.update { current ->
                current.copy(requestType = requestType)
            }

            // Runs after the update in the same coroutine, so validation sees the new request
            // type.
            refreshValidation()
        }
    }

    /**
     * Stores the given index as removeRequestPhotoIndex. It removes nothing itself; removal goes
     * through removeImage.
     */
    fun setCurrentStep(step: Int) {
        viewModelScope.launch {
            _uiState.update { current ->
                current.copy(removeRequestPhotoIndex = step)
            }
        }
    }

    fun clearRemoveRequestPhotoIndex() {
        viewModelScope.launch {
            _uiState.update { current ->
                current.copy(removeRequestPhotoIndex = null)
            }
        }
    }

    /**
     * Changes only the image list of the active mode; with RequestType.None nothing happens. Image
     * lists do not feed refreshValidation, so the button state is not recomputed here.
     */
    fun removeImage(index: Int) {
        viewModelScope.launch {
            val selectedMode = _uiState.value.requestType

            if (selectedMode == RequestType.Add) {
                _uiState.update { current ->
                    current.copy(placeAddContent = _uiState.value.placeAddContent.copy(
                        placeImages = _uiState.value.placeAddContent.placeImages.toMutableList().apply {
                            // removeAt shifts later entries down, so a photo after the removed one
                            // gets an index one lower. An index outside the list throws from
                            // removeAt.
                            removeAt(index)
                        }.toList()
                    ))
                }
            } else if (selectedMode == RequestType.Report) {
                _uiState.update { current ->
                    current.copy(placeReportContent = _uiState.value.placeReportContent.copy(
                        placeImages = _uiState.value.placeReportContent.placeImages.toMutableList().apply {
                            removeAt(index)
                        }.toList()
                    ))
                }
            }
        }
    }

    fun addImage(imageUri: String) {
        viewModelScope.launch {
            val selectedMode = _uiState.value.requestType

            // Appends to the image list of the active mode; with RequestType.None the URI is
            // dropped. The same URI can be added twice.
            if (selectedMode == RequestType.Add) {
                _uiState.update { current ->
                    val content = current.placeAddContent
                    val list = content.placeImages.toMutableList().apply { add(imageUri) }

                    current.copy(placeAddContent = content.copy(placeImages = list.toList()))
                }
            } else if (selectedMode == RequestType.Report) {
                _uiState.update { current ->
                    val content = current.placeReportContent
                    val list = content.placeImages.toMutableList().apply { add(imageUri) }

                    current.copy(placeReportContent = content.copy(placeImages = list.toList()))
                }
            }
        }
    }

    /**
     * Sets shouldShowAddPhotoDialog to true; hideBanner sets it back to false.
     */
    fun showBanner() {
        viewModelScope.launch {
            _uiState.update { current ->
                current.copy(shouldShowAddPhotoDialog = true)
            }
        }
    }

    fun hideBanner() {
        viewModelScope.launch {
            _uiState.update { current ->
                current.copy(shouldShowAddPhotoDialog = false)
            }
        }
    }

    /**
     * Copies each file that still exists to "image<n>" in its own directory, keeping the
     * extension, and returns only the copies. n is the 1-based position in the input list,
     * so a missing file leaves a gap: ["a.jpg", missing, "c.png"] gives image1.jpg and image3.png.
     * The originals stay in place, so the paths held in state still point at them.
     */
    /** The form's images: local paths are copied as above; images already on the server are no files here. */
    @JvmName("persistFormImages")
    private fun List<Any>.persistImages(): List<File> = filterIsInstance<String>().persistImages()

    /**
     * A fresh list is built per call, so the caller gets only the files copied, or already named,
     * in this run.
     */
    fun List<String>.persistImages(): List<File> {
        val out = mutableListOf<File>()

        forEachIndexed { idx, path ->
            val n = idx + 1
            val orig = File(path)

            // A missing file is skipped, but idx still advances, so the next existing file keeps
            // its own number.
            if (!orig.exists()) return@forEachIndexed

            val ext = orig.extension
            // Index 0 "photo.jpeg" becomes "image1.jpeg". Index 1 "notes", with no extension,
            // becomes "image2".
            val newName = "image$n" + if (ext.isNotEmpty()) ".$ext" else ""
            // For a bare file name with no directory part, parent is null, and java.io.File then
            // resolves the new name against the process's working directory.
            val dst = File(orig.parent, newName)
            // A file that already has its target name is kept as it is, not deleted below.
            if (dst.absolutePath == orig.absolutePath) {
                out.add(dst)
                return@forEachIndexed
            }

            // An existing file with the target name is deleted first, so a leftover from an
            // earlier submit is replaced. A file whose copy fails is left out of the result
            // without any error.
            if (dst.exists()) dst.delete()
            // copyTo with overwrite is used alongside the delete above. runCatching turns any
            // exception from the copy into a skipped entry.
            runCatching { orig.copyTo(dst, overwrite = true) }.onSuccess {
                out.add(dst)
            }
        }

        return out
    }

    /**
     * Only the Add form's address changes. The Report content and the selected location's address
     * are left alone.
     */
    fun setAddress(address: String) {
        viewModelScope.launch {
            _uiState.update { current ->
                val content = current.placeAddContent.copy(address = address)
                current.copy(placeAddContent = content)
            }

            refreshValidation()
        }
    }

    fun setBuildingName(buildingName: String) {
        viewModelScope.launch {
            _uiState.update { current ->
                val content = current.placeAddContent.copy(buildingName = buildingName)
                current.copy(placeAddContent = content)
            }

            refreshValidation()
        }
    }

    /**
     * Choosing PlaceCategory.NONE keeps the Add form invalid.
     */
    fun setPlaceCategory(placeCategory: PlaceCategory) {
        viewModelScope.launch {
            _uiState.update { current ->
                val content = current.placeAddContent.copy(category = placeCategory)
                current.copy(placeAddContent = content)
            }

            refreshValidation()
        }
    }


    /**
     * Input holding any non-digit is dropped whole, so the previous value stays: with "12" stored,
     * an edit to "12a" leaves "12". Length is not limited here; only validation demands exactly
     * six digits.
     */
    fun setPostalCode(postalCode: String) {
        postalCode.forEach {
            if (!it.isDigit()) return
        }

        viewModelScope.launch {
            _uiState.update { current ->
                val content = current.placeAddContent.copy(postalCode = postalCode)
                current.copy(placeAddContent = content)
            }

            refreshValidation()
        }
    }

    /**
     * Toggles the address remark. Unchecking keeps the typed reason in state.
     */
    fun setFlagA(checked: Boolean) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkAddress = report.remarkAddress.copy(checked = checked)

                current.copy(placeReportContent = report.copy(remarkAddress = remarkAddress))
            }

            refreshValidation()
        }
    }

    /**
     * Sets the reason text of the address remark.
     */
    fun setAddressReason(text: String) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkAddress = report.remarkAddress.copy(reason = text)

                current.copy(placeReportContent = report.copy(remarkAddress = remarkAddress))
            }

            refreshValidation()
        }
    }

    /**
     * Toggles the building-name remark.
     */
    fun setFlagB(checked: Boolean) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkBuildingName = report.remarkBuildingName.copy(checked = checked)

                current.copy(placeReportContent = report.copy(remarkBuildingName = remarkBuildingName))
            }

            refreshValidation()
        }
    }

    /**
     * Sets the reason text of the building-name remark.
     */
    fun setNotes(text: String) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkBuildingName = report.remarkBuildingName.copy(reason = text)

                current.copy(placeReportContent = report.copy(remarkBuildingName = remarkBuildingName))
            }

            refreshValidation()
        }
    }

    /**
     * Toggles the location-point remark.
     */
    fun setFlagC(checked: Boolean) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkLocationPoint = report.remarkLocationPoint.copy(checked = checked)

                current.copy(placeReportContent = report.copy(remarkLocationPoint = remarkLocationPoint))
            }

            refreshValidation()
        }
    }

    /**
     * Sets the reason text of the location-point remark.
     */
    fun setTextC(text: String) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkLocationPoint = report.remarkLocationPoint.copy(reason = text)

                current.copy(placeReportContent = report.copy(remarkLocationPoint = remarkLocationPoint))
            }

            refreshValidation()
        }
    }

    /**
     * Toggles the nonexistent-place remark.
     */
    fun setFlagD(checked: Boolean) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkNonexistentPlace = report.remarkNonexistentPlace.copy(checked = checked)

                current.copy(placeReportContent = report.copy(remarkNonexistentPlace = remarkNonexistentPlace))
            }

            refreshValidation()
        }
    }

    /**
     * Sets the reason text of the nonexistent-place remark.
     */
    fun setTextD(text: String) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkNonexistentPlace = report.remarkNonexistentPlace.copy(reason = text)

                current.copy(placeReportContent = report.copy(remarkNonexistentPlace = remarkNonexistentPlace))
            }

            refreshValidation()
        }
    }

    /**
     * Toggles the postal-code remark.
     */
    fun setFlagE(checked: Boolean) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkPostalCode = report.remarkPostalCode.copy(checked = checked)

                current.copy(placeReportContent = report.copy(remarkPostalCode = remarkPostalCode))
            }

            refreshValidation()
        }
    }

    /**
     * Sets the reason text of the postal-code remark.
     */
    fun setDetailText(text: String) {
        viewModelScope.launch {
            _uiState.update { current ->
                val report = current.placeReportContent
                val remarkPostalCode = report.remarkPostalCode.copy(reason = text)

                current.copy(placeReportContent = report.copy(remarkPostalCode = remarkPostalCode))
            }

            refreshValidation()
        }
    }

    /**
     * Seeds the state for one of two entry points: a location picked on the map, or a stored
     * change request opened by id. The language code is passed only to the reverse-geocode lookup
     * in the second case.
     */
    fun onScreenEntered(screenType: RemarkTarget, locationType: LocationType?, language: String) {
        when (screenType) {
            is RemarkTarget.Location -> {
                // Without a location type there is no mode to choose, so the state is left
                // untouched.
                locationType ?: return
                val location = screenType.locationInfo

                viewModelScope.launch {
                    // 좌표로 지역 정보 조회
                    updateRegionFromLocation(location.latitude, location.longitude)

                    _uiState.update { current ->
                        val placeId = location.getPlaceId() ?: ""
                        val subPlaceId = location.subPlaceId
                        val placeType = location.placeType?.let { PlaceType.fromCode(it) }
                            ?: PlaceType.GOOGLE_PLACE // default를 GOOGLE_PLACE로 설정

                        val name = location.name ?: ""
                        val address = location.address ?: ""
                        val postalCode = location.postalCode ?: ""

                        val latlng = LocationPoint2(
                            latitude = location.latitude,
                            longitude = location.longitude
                        )

                        // Basic gives no editable form, Standard opens the Report form and
                        // Advanced opens the Add form.
                        val requestType = when(locationType) {
                            is LocationType.PlaceTypeBasic -> RequestType.None
                            is LocationType.PlaceTypeStandard -> RequestType.Report
                            is LocationType.PlaceTypeAdvanced -> RequestType.Add
                        }

                        // The Add form starts with the location's address and postal code, while
                        // building name and category keep their defaults. placeReportContent keeps
                        // whatever current holds.
                        val placeAddContent = PlaceAddContent(address = location.address ?: "", postalCode = location.postalCode ?: "")

                        // Validation is not recomputed here; isSubmitButtonEnable keeps its prior
                        // value until a setter runs.
                        current.copy(
                            screenType = screenType,
                            selectedLocationPlaceId = placeId,
                            selectedLocationSubPlaceId = subPlaceId,
                            selectedLocationPlaceType = placeType,
                            selectedLocationName = name,
                            selectedLocationAddress = address,
                            selectedLocationPostalCode = postalCode,
                            selectedLocationPoint = latlng,
                            locationType = locationType,
                            requestType = requestType,
                            placeAddContent = placeAddContent
                        )
                    }
                }
            }

            is RemarkTarget.Place -> {
                val id = screenType.placeId

                viewModelScope.launch {
                    // Loads the stored request. Any outcome other than Success leaves the state as
                    // it was.
                    val result = placeChangeRequestByIdUseCase.invoke(PlaceChangeRequestUseCase.ChangeRequestParam(id))

                    when(result) {
                        is BookingOutcome.Success -> {
                            val response = result.data as app.place4.PlaceChangeRequestDomainModel

                            // 좌표로 장소명 & 주소 조회
                            updateLocationFromGeocode(response.locationPoint.latitude, response.locationPoint.longitude, language)

                            val addPlaceContent = PlaceAddContent(
                                address = response.address,
                                postalCode = response.postalCode,
                                buildingName = response.buildingName ?: "",
                                category = response.placeCategory,
                                placeImages = response.images
                            )

                            // A remark counts as checked when its stored reason is not blank. If
                            // reportedFields is null, every remark starts unchecked with an empty
                            // reason. Both contents get the same image list.
                            val reportContent = PlaceReportContent(
                                remarkLocationPoint = RemarkContent(checked = !response.reportedFields?.remarkLocationPoint.isNullOrBlank(), reason = response.reportedFields?.remarkLocationPoint ?: ""),
                                remarkAddress = RemarkContent(checked = !response.reportedFields?.remarkAddress.isNullOrBlank(), reason = response.reportedFields?.remarkAddress ?: ""),
                                remarkPostalCode = RemarkContent(checked = !response.reportedFields?.remarkPostalCode.isNullOrBlank(), reason = response.reportedFields?.remarkPostalCode ?: ""),
                                remarkBuildingName = RemarkContent(checked = !response.reportedFields?.remarkBuildingName.isNullOrBlank(), reason = response.reportedFields?.remarkBuildingName ?: ""),
                                remarkNonexistentPlace = RemarkContent(checked = !response.reportedFields?.remarkNonexistentPlace.isNullOrBlank(), reason = response.reportedFields?.remarkNonexistentPlace ?: ""),
                                placeImages = response.images
                            )

                            _uiState.update { current ->
                                val requestType = when(response.requestType) {
                                    PlaceChangeRequestType.ADD -> RequestType.Add
                                    PlaceChangeRequestType.REPORT -> RequestType.Report
                                }

                                current.copy(
                                    screenType = screenType,
                                    selectedLocationPoint = response.locationPoint,
                                    requestType = requestType,
                                    requestStatus = response.status,
                                    placeAddContent = addPlaceContent,
                                    placeReportContent = reportContent
                                )
                            }
                        }

                        else -> { }
                    }
                }
            }
        }
    }

    private fun updateRegionFromLocation(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            // The region is looked up from the coordinates. Failure states are ignored, so the
            // state keeps its region and city.
            val result = getRegionUseCase.invoke(RideByLatLngUseCase.LatLngParam(TadaLatLng(latitude, longitude)))
            when (result) {
                is Resource.SuccessState -> {
                    _uiState.update { current ->
                        val regionModel = result.data
                        // With no data, the region keeps its current value while the city falls
                        // back to City.SG_SIN's code, even if another city was set before.
                        current.copy(
                            selectedLocationRegion = regionModel?.region?.code ?: current.selectedLocationRegion,
                            selectedLocationCity = regionModel?.cityCode ?: City.SG_SIN.code
                        )
                    }
                }

                else -> {}
            }
        }
    }

    private fun updateLocationFromGeocode(
        latitude: Double,
        longitude: Double,
        language: String
    ) {
        viewModelScope.launch {
            val result = reverseGeocodeUseCase.invoke(
                GetReverseGeocodeUseCase.GetReverseGeocodeParam(
                    latitude = latitude,
                    longitude = longitude,
                    language = language
                )
            )
            when (result) {
                is Resource.SuccessState -> {
                    _uiState.update { current ->
                        val geoResult = result.data
                        // The name falls back to the address and then to an empty string; the
                        // address alone falls back to an empty string.
                        val loc = geoResult.location
                        current.copy(
                            selectedLocationName = loc.name ?: loc.address ?: "",
                            selectedLocationAddress = loc.address ?: "",
                        )
                    }
                }

                else -> {}
            }
        }
    }

    // The form screen (PlaceReportScreen) names the setters after its events.
    fun changeRequestType(requestType: RequestType) = setRequestType(requestType)
    fun onAddressTextChanged(address: String) = setAddress(address)
    fun onPostalCodeTextChanged(postalCode: String) = setPostalCode(postalCode)
    fun onBuildingNameTextChanged(buildingName: String) = setBuildingName(buildingName)
    fun onCategorySelected(placeCategory: PlaceCategory) = setPlaceCategory(placeCategory)
    /**
     * Only raises the add-photo dialog flag; the image itself arrives later through addImage.
     */
    fun onAddImageClicked() = showBanner()
    /**
     * Only records which photo was tapped; nothing is removed until removeImage is called.
     */
    fun onRemoveImageButtonClicked(index: Int) = setCurrentStep(index)
    fun onRemovePhotoDialogConsumed() = clearRemoveRequestPhotoIndex()
    /**
     * The remark setters map as follows: C is the location point, A the address, E the postal
     * code, B the building name and D the nonexistent place, each with its matching text setter.
     */
    fun onRemarkLocationPointCheckChanged(checked: Boolean) = setFlagC(checked)
    fun onRemarkLocationPointTextChanged(text: String) = setTextC(text)
    fun onRemarkAddressCheckChanged(checked: Boolean) = setFlagA(checked)
    fun onRemarkAddressTextChanged(text: String) = setAddressReason(text)
    fun onRemarkPostalCodeCheckChanged(checked: Boolean) = setFlagE(checked)
    fun onRemarkPostalCodeTextChanged(text: String) = setDetailText(text)
    fun onRemarkBuildingNameCheckChanged(checked: Boolean) = setFlagB(checked)
    fun onRemarkBuildingNameTextChanged(text: String) = setNotes(text)
    fun onRemarkNonexistentPlaceCheckChanged(checked: Boolean) = setFlagD(checked)
    fun onRemarkNonexistentPlaceTextChanged(text: String) = setTextD(text)
    /**
     * The submit button is meant to be enabled only when refreshValidation allows it;
     * submitRequest does not check validity again.
     */
    fun onSubmitButtonClicked() = submitRequest()

    companion object
}
