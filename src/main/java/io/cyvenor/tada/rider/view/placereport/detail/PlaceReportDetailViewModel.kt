/*
 * Holds the state of a place report screen, which either adds a new place or reports a change to
 * an existing one, as a single immutable snapshot in a StateFlow. initScreen seeds that snapshot
 * either from a passed location, then looks up region and city code, or from a change request
 * fetched by id, then reverse-geocodes its coordinates. Each edit replaces the snapshot through
 * copy and then calls validateForm to recompute canSubmit. submitPlaceReport reads one snapshot,
 * builds the request body, renames the image files on disk, writes the new paths back, and records
 * the outcome in status.
 */
package io.cyvenor.tada.rider.view.placereport.detail

import androidx.lifecycle.viewModelScope
import ar.AddressForm
import ar.OptionItem
import ar.OptionsForm
import app.base2.BaseViewModel
import app.place4.PlaceChangeRequestType as ChangeRequestType
import app.place4.PlaceCategory
import dj.PlaceChangeBody
import dj.PlaceChangeOptions
import dj.PlaceChangeSubmission
import el.CityCode
import gj.GetPlaceChangeRequestByIdUseCase
import gj.SubmitPlaceChangeRequestUseCase
import io.cyvenor.tada.rider.model.map.TadaLatLng
import app.channel.GetReverseGeocodeUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.Resource
import app.domain.model.Coordinates
import app.domain.model.PlaceType
import app.place.RequestType
import java.io.File
import app.ride.RideByLatLngUseCase

class PlaceReportDetailViewModel(
    private val getRegionUseCase: RideByLatLngUseCase,
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val getPlaceChangeRequestByIdUseCase: GetPlaceChangeRequestByIdUseCase,
    private val submitPlaceChangeRequestUseCase: SubmitPlaceChangeRequestUseCase
) : BaseViewModel() {
    /**
     * The only writable state; every change swaps in a whole new PlaceReportDetailState, so
     * collectors of state never see a half-applied edit.
     */
    private val mutableState = MutableStateFlow(PlaceReportDetailState())
    val state: StateFlow<PlaceReportDetailState> = mutableState.asStateFlow()

    /**
     * The language argument is used only on the PlaceId path, for reverse geocoding. Neither
     * branch calls validateForm, so canSubmit keeps its default value until the first edit.
     */
    fun initScreen(screenType: ScreenType, entryMode: EntryMode?, language: String) {
        when (screenType) {
            is ScreenType.Location -> {
                // Without an entry mode no request type can be derived, so the call leaves the
                // state unchanged.
                if (entryMode == null) return
                val locationInfo = screenType.loc
                viewModelScope.launch {
                    // This starts its own coroutine and does not wait, so region and city code may
                    // arrive before or after the copy below; both writes go through update and
                    // change different fields, so neither overwrites the other.
                    loadRegionForLocation(locationInfo.latitude, locationInfo.longitude)
                    mutableState.update {
                        it.copy(
                            screenType = screenType,
                            placeId = locationInfo.placeId ?: "",
                            subPlaceId = locationInfo.subPlaceId,
                            placeType = locationInfo.placeType?.let { type -> PlaceType.of(type) } ?: PlaceType.GOOGLE_PLACE,
                            name = locationInfo.name ?: "",
                            address = locationInfo.address ?: "",
                            postalCode = locationInfo.postalCode ?: "",
                            latLng = Coordinates(locationInfo.latitude, locationInfo.longitude),
                            entryMode = entryMode,
                            requestType = when (entryMode) {
                                // Create becomes Add and Edit becomes Report; View becomes None,
                                // which makes validateForm report false and makes
                                // submitPlaceReport return before sending anything.
                                EntryMode.Create -> RequestType.Add
                                EntryMode.Edit -> RequestType.Report
                                EntryMode.View -> RequestType.None
                            },
                            form = AddressForm(
                                address = locationInfo.address ?: "",
                                postalCode = locationInfo.postalCode ?: ""
                            )
                        )
                    }
                }
            }
            is ScreenType.PlaceId -> {
                val placeId = screenType.id

                viewModelScope.launch {
                    // Any result other than Success leaves the state as it was, and no error
                    // status is set.
                    val result = getPlaceChangeRequestByIdUseCase(GetPlaceChangeRequestByIdUseCase.Request(placeId))
                    if (result is Resource.Success) {
                        val placeChangeRequest = result.data
                        // Runs in a separate coroutine, so name and address are written later and
                        // only from reverse geocoding; the request's own address goes into the
                        // form, while submission for Report reads the top-level address set here.
                        applyReverseGeocode(placeChangeRequest.latLng.latitude, placeChangeRequest.latLng.longitude, language)

                        mutableState.update {
                            it.copy(
                                screenType = screenType,
                                latLng = placeChangeRequest.latLng,
                                requestType = when (placeChangeRequest.type) {
                                    // The match covers only ADD and REPORT, so this path never
                                    // yields RequestType.None.
                                    ChangeRequestType.ADD -> RequestType.Add
                                    ChangeRequestType.REPORT -> RequestType.Report
                                },
                                sourceType = placeChangeRequest.source,
                                form = AddressForm(
                                    address = placeChangeRequest.address,
                                    postalCode = placeChangeRequest.postalCode,
                                    buildingName = placeChangeRequest.buildingName ?: "",
                                    placeCategory = placeChangeRequest.category,
                                    images = placeChangeRequest.images
                                ),
                                options = OptionsForm(
                                    optionOne = OptionItem(!placeChangeRequest.options?.optionOneText.isNullOrBlank(), placeChangeRequest.options?.optionOneText ?: ""),
                                    optionTwo = OptionItem(!placeChangeRequest.options?.optionTwoText.isNullOrBlank(), placeChangeRequest.options?.optionTwoText ?: ""),
                                    optionThree = OptionItem(!placeChangeRequest.options?.optionThreeText.isNullOrBlank(), placeChangeRequest.options?.optionThreeText ?: ""),
                                    optionFour = OptionItem(!placeChangeRequest.options?.optionFourText.isNullOrBlank(), placeChangeRequest.options?.optionFourText ?: ""),
                                    optionFive = OptionItem(!placeChangeRequest.options?.optionFiveText.isNullOrBlank(), placeChangeRequest.options?.optionFiveText ?: ""),
                                    images = placeChangeRequest.images
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed lookup leaves region and city code untouched. On success a missing region name
     * keeps the previous one, while a missing city code falls back to CityCode.SG_SIN.value.
     */
    private fun loadRegionForLocation(lat: Double, lng: Double) {
        viewModelScope.launch {
            val result = getRegionUseCase(RideByLatLngUseCase.Request(TadaLatLng(lat, lng)))
            if (result is Resource.Success) {
                mutableState.update {
                    it.copy(
                        regionName = result.data?.region?.name ?: it.regionName,
                        cityCode = result.data?.cityCode ?: CityCode.SG_SIN.value
                    )
                }
            }
        }
    }

    /**
     * On success the name prefers the place name, then the address, then an empty string. For
     * example, name null and address "X" set both name and address to "X".
     */
    private fun applyReverseGeocode(lat: Double, lng: Double, language: String) {
        viewModelScope.launch {
            val result = getReverseGeocodeUseCase(
                GetReverseGeocodeUseCase.Request(
                    lat, lng, language
                )
            )
            if (result is Resource.Success) {
                val placeInfo = result.data
                mutableState.update {
                    it.copy(
                        name = placeInfo.place.name ?: placeInfo.place.address ?: "",
                        address = placeInfo.place.address ?: ""
                    )
                }
            }
        }
    }

    /**
     * all() is true for an empty string, so only the length check rejects "". "12345a" fails the
     * digit check and "1234567" fails the length check. Char.isDigit also accepts non-ASCII
     * decimal digits.
     */
    fun isValidPostalCode(postalCode: String): Boolean {
        // Check if the input is a 6-digit number
        val isNumeric = postalCode.all { it.isDigit() }
        val isLengthValid = postalCode.length == 6
        return isNumeric && isLengthValid
    }

    /**
     * Both bounds are inclusive: with the defaults, 5 and 100 characters pass and 4 characters
     * fail.
     */
    fun isLengthInRange(text: String, min: Int = 5, max: Int = 100): Boolean =
        text.length in min..max

    /**
     * Changes only the showError flag; hideError below clears it.
     */
    fun showError() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    showError = true,
                )
            }

        }
    }

    fun hideError() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    showError = false,
                )
            }

        }
    }

    /** Update actions */
    fun updateAddress(address: String) {
        // The form is updated first and then validateForm runs in the same coroutine, so its check
        // reads the value that was just written.
        viewModelScope.launch {
            mutableState.update {
                val newForm = it.form.copy(address = address)
                it.copy(form = newForm)
            }
            validateForm()
        }
    }

    fun updateBuildingName(buildingName: String) {
        viewModelScope.launch {
            mutableState.update {
                val newForm = it.form.copy(buildingName = buildingName)
                it.copy(form = newForm)
            }
            validateForm()
        }
    }

    fun updatePlaceCategory(placeCategory: PlaceCategory) {
        viewModelScope.launch {
            mutableState.update {
                val newForm = it.form.copy(placeCategory = placeCategory)
                it.copy(form = newForm)
            }
            validateForm()
        }
    }

    /**
     * The target list depends on the request type: Add appends to form.images and Report to
     * options.images, while None drops the URI. Duplicates are not filtered out.
     */
    fun addImage(imageUri: String) {
        viewModelScope.launch {
            when (mutableState.value.requestType) {
                RequestType.Add -> {
                    mutableState.update {
                        val images = it.form.images.toMutableList()
                        images.add(imageUri)
                        val newForm = it.form.copy(images = images.toList())
                        it.copy(form = newForm)
                    }
                }

                RequestType.Report -> {
                    mutableState.update {
                        val images = it.options.images.toMutableList()
                        images.add(imageUri)
                        val newOptions = it.options.copy(images = images.toList())
                        it.copy(options = newOptions)
                    }
                }

                else -> Unit
            }
        }
    }

    fun updatePostalCode(postalCode: String) {
        // Input with any non-digit is ignored, so the field keeps its previous value; an empty
        // string passes and clears the field. Length is not limited here, because validateForm
        // enforces exactly six digits.
        if (postalCode.all { it.isDigit() }) {
            viewModelScope.launch {
                mutableState.update {
                    val newForm = it.form.copy(postalCode = postalCode)
                    it.copy(form = newForm)
                }
                validateForm()
            }
        }
    }

    /**
     * Each of the ten option setters changes one field of one OptionItem. Checked and text are
     * independent, so unchecking keeps the text, and submission still sends that text with checked
     * false.
     */
    fun setOptionOneChecked(checked: Boolean) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionOne = it.options.optionOne.copy(checked = checked))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionOneText(text: String) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionOne = it.options.optionOne.copy(text = text))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionTwoChecked(checked: Boolean) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionTwo = it.options.optionTwo.copy(checked = checked))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionTwoText(text: String) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionTwo = it.options.optionTwo.copy(text = text))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionThreeChecked(checked: Boolean) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionThree = it.options.optionThree.copy(checked = checked))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionThreeText(text: String) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionThree = it.options.optionThree.copy(text = text))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionFourChecked(checked: Boolean) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionFour = it.options.optionFour.copy(checked = checked))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionFourText(text: String) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionFour = it.options.optionFour.copy(text = text))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionFiveChecked(checked: Boolean) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionFive = it.options.optionFive.copy(checked = checked))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    fun setOptionFiveText(text: String) {
        viewModelScope.launch {
            mutableState.update {
                val newOpts = it.options.copy(optionFive = it.options.optionFive.copy(text = text))
                it.copy(options = newOpts)
            }
            validateForm()
        }
    }

    /**
     * Stores the index as given, with no range check.
     */
    fun setSelectedIndex(index: Int) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(selectedIndex = index)
            }
        }
    }

    fun clearSelectedIndex() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(selectedIndex = null)
            }
        }
    }

    /**
     * emit replaces the whole snapshot with a default one, resetting status, canSubmit, form and
     * options together.
     */
    fun clear() {
        viewModelScope.launch {
            mutableState.emit(PlaceReportDetailState())
        }
    }

    /**
     * Status becomes Submitting before anything else, so observers can react while files are
     * renamed and the request is sent.
     */
    fun submitPlaceReport() {
        safeLaunch(viewModelScope) {
            mutableState.update {
                it.copy(
                    status = ViewStatus.Submitting
                )
            }

            // The snapshot is read once, so edits made while the submission is suspended do not
            // change the body or the images sent.
            val currentState = mutableState.value

            val reportForm = currentState.form

            val requestType = when (currentState.requestType) {
                RequestType.Add -> {
                    ChangeRequestType.ADD
                }
                RequestType.Report -> {
                    ChangeRequestType.REPORT
                }
                RequestType.None -> {
                    return@safeLaunch
                }
            }

            // Add sends the address and postal code the user typed into the form; Report sends the
            // top-level values set during initScreen and reverse geocoding and ignores form edits.
            val address = when (currentState.requestType) {
                RequestType.Add -> reportForm.address
                RequestType.Report -> currentState.address
                RequestType.None -> return@safeLaunch
            }

            val postalCode = when (currentState.requestType) {
                RequestType.Add -> reportForm.postalCode
                RequestType.Report -> currentState.postalCode
                RequestType.None -> return@safeLaunch
            }

            // Blank option texts are sent as null
            val options = PlaceChangeOptions(
                optionOneChecked = currentState.options.optionOne.checked,
                optionOneText = currentState.options.optionOne.text.ifBlank { null },
                optionTwoChecked = currentState.options.optionTwo.checked,
                optionTwoText = currentState.options.optionTwo.text.ifBlank { null },
                optionThreeChecked = currentState.options.optionThree.checked,
                optionThreeText = currentState.options.optionThree.text.ifBlank { null },
                optionFourChecked = currentState.options.optionFour.checked,
                optionFourText = currentState.options.optionFour.text.ifBlank { null },
                optionFiveChecked = currentState.options.optionFive.checked,
                optionFiveText = currentState.options.optionFive.text.ifBlank { null }
            )

            // Building name and category are sent only for Add and options only for Report; those
            // fields are null otherwise.
            val placeChangeBody = PlaceChangeBody(
                placeId = currentState.placeId,
                subPlaceId = currentState.subPlaceId,
                placeType = currentState.placeType,
                type = requestType,
                name = currentState.name,
                cityCode = currentState.cityCode,
                latLng = currentState.latLng,
                address = address,
                postalCode = postalCode,
                buildingName = if (currentState.requestType == RequestType.Add) reportForm.buildingName else null,
                options = if (currentState.requestType is RequestType.Report) options else null,
                category = if (currentState.requestType == RequestType.Add) reportForm.placeCategory else null
            )

            // Renaming happens on disk before the request is made. Paths whose file is missing or
            // fails to rename are dropped, so fewer files may be sent than are stored.
            val images = when (currentState.requestType) {
                RequestType.Add -> reportForm.images.renameImages()
                RequestType.Report -> currentState.options.images.renameImages()
                RequestType.None -> return@safeLaunch
            }

            // The renamed paths are written back so that a retry starts from the new locations.
            // For example, a stored "/x/a.jpg" becomes "/x/image1.jpg", and on retry that file
            // already has its target name, so renameImages keeps it without renaming.
            mutableState.update {
                when (currentState.requestType) {
                    RequestType.Add -> it.copy(form = it.form.copy(images = images.map { f -> f.path }))
                    RequestType.Report -> it.copy(options = it.options.copy(images = images.map { f -> f.path }))
                    RequestType.None -> it
                }
            }

            val placeChangeSubmission = PlaceChangeSubmission(
                body = placeChangeBody,
                images = images
            )

            // A Loading result leaves status at Submitting; an Error stores its message, which may
            // be null.
            when (val result = submitPlaceChangeRequestUseCase(placeChangeSubmission)) {
                is Resource.Success -> {
                    mutableState.update {
                        it.copy(status = ViewStatus.Submitted)
                    }
                }
                is Resource.Error -> {
                    mutableState.update {
                        it.copy(status = ViewStatus.Failed(result.error?.message))
                    }
                }
                Resource.Loading -> Unit
            }
        }
    }

    /**
     * Returns status to Idle so a Submitted or Failed result is not handled twice.
     */
    fun clearStatus() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(status = ViewStatus.Idle)
            }
        }
    }

    /**
     * The index must be within the active image list; otherwise removeAt throws
     * IndexOutOfBoundsException inside the launched coroutine. For None nothing is removed.
     */
    fun removeImage(index: Int) {
        viewModelScope.launch {
            when (mutableState.value.requestType) {
                RequestType.Add -> {
                    mutableState.update {
                        val form = mutableState.value.form
                        val images = mutableState.value.form.images.toMutableList()
                        images.removeAt(index)
                        val newForm = form.copy(images = images.toList())
                        it.copy(form = newForm)
                    }
                }

                RequestType.Report -> {
                    mutableState.update {
                        val options = mutableState.value.options
                        val images = mutableState.value.options.images.toMutableList()
                        images.removeAt(index)
                        val newOptions = options.copy(images = images.toList())
                        it.copy(options = newOptions)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Renames each existing file to image<n> in its own folder, keeping its extension, where n is
     * its 1-based position in the input list, counting missing entries. For example, ["/d/a.png",
     * "/gone.jpg", "/d/b"] yields "/d/image1.png" and "/d/image3", and "/gone.jpg" is dropped. Any
     * file already at the target path is deleted first, and a failed rename drops that entry.
     */
    fun List<String>.renameImages(): List<File> = this
        .mapIndexed { index, path ->
            val file = File(path)
            if (!file.exists()) {
                null
            } else {
                // A file without an extension gets none; otherwise the dot is added back, because
                // File.extension returns the text after the last dot.
                val ext = file.extension.let { if (it.isNotEmpty()) ".$it" else "" }
                val newName = "image${index + 1}$ext"
                val renamed = File(file.parent, newName)
                // A file that already has its target name is returned as it is, because deleting
                // the target would delete the file itself.
                if (renamed.absolutePath == file.absolutePath) return@mapIndexed renamed
                if (renamed.exists()) {
                    renamed.delete()
                }
                val success = file.renameTo(renamed)
                if (success) renamed else null
            }
        }
        .filterNotNull()

    /**
     * Changing the request type changes the validation rules, so canSubmit is recomputed right
     * away.
     */
    fun setRequestType(requestType: RequestType) {
        viewModelScope.launch {
            mutableState.update { it.copy(requestType = requestType) }
            validateForm()
        }
    }

    // Recomputes whether the current form can be submitted for the active request type.
    fun validateForm() {
        // Needs at least one checked option, and every checked option's text must be 5 to 100
        // characters; unchecked texts are ignored. For example, a single checked option with
        // "abcd" gives false.
        fun isOptionsFilled(): Boolean {
            val state = mutableState.value
            val active = listOf(
                state.options.optionOne,
                state.options.optionTwo,
                state.options.optionThree,
                state.options.optionFour,
                state.options.optionFive
            ).filter { it.checked }
            return active.isNotEmpty() && active.all { isLengthInRange(it.text) }
        }

        // For Add, the address must be 5 to 100 characters, the postal code exactly six digits,
        // the building name empty or 5 to 100 characters, and the category anything but NONE. For
        // Report, only the options count, and None always yields false.
        val canSubmit = when (mutableState.value.requestType) {
            RequestType.Add -> {
                val form = mutableState.value.form
                isLengthInRange(form.address) &&
                    isValidPostalCode(form.postalCode) &&
                    (form.buildingName.isEmpty() || isLengthInRange(form.buildingName)) &&
                    (form.placeCategory != PlaceCategory.NONE)
            }
            RequestType.Report -> isOptionsFilled()
            else -> false
        }

        // The result is computed at once from the current snapshot but written in a new coroutine,
        // so it reaches state after the edit that triggered it.
        viewModelScope.launch {
            mutableState.update { it.copy(canSubmit = canSubmit) }
        }
    }

    companion object

}
