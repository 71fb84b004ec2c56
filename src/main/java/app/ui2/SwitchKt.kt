/*
 * Draws a capsule-shaped on/off switch whose round thumb slides between two pixel offsets worked
 * out from the available height. Switch turns the height into track and thumb sizes and end
 * offsets, and keeps an Animatable that moves to the offset for the current checked value.
 * SwitchImpl reads that animated value to place the thumb and draws the track and thumb colours
 * for the enabled and checked state. One interaction source is shared: the toggleable track
 * reports presses, and the thumb draws their ripple.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.theme.DisabledColor
import app.theme.DisabledOutlineColor
import app.theme.DisabledSurfaceColor
import app.theme.OutlineColor
import app.theme.PrimaryColor
import app.theme.PrimaryVariantColor
import app.theme.SecondaryColor
import app.theme.SurfaceColor

/**
 * トグルスイッチ
 *
 * 構成:
 *  - 角丸カプセルのトラック（背景色 + 枠線）
 *  - 内部を左右スライドする丸ツマミ（thumb）
 *  - タップでトグル動作
 *
 * @param checked スイッチの有効／無効状態（true=有効, false=無効）
 * @param onCheckedChange 状態変更時のコールバック（null の場合はタップ不可）
 * @param modifier 外部から渡す修飾子
 * @param clickableWhenDisabled true の場合、enabled=false でもタップ可能
 * @param enabled 操作可否（色にも反映）
 * @param colors 各色設定
 * @param interactionSource クリック時の反応制御用
 */
@Composable
fun Switch(
	checked: Boolean,
	onCheckedChange: ((Boolean) -> Unit)?,
	modifier: Modifier = Modifier,
	clickableWhenDisabled: Boolean = false,
	enabled: Boolean = true,
	colors: ToggleSwitchColors = ToggleSwitchColors(
		SurfaceColor,
		SurfaceColor,
		PrimaryVariantColor,
		OutlineColor,
		PrimaryColor,
		SecondaryColor,
		SurfaceColor,
		SurfaceColor,
		DisabledColor,
		DisabledColor,
		DisabledSurfaceColor,
		DisabledSurfaceColor,
		DisabledOutlineColor,
		DisabledSurfaceColor
	),
	interactionSource: MutableInteractionSource = remember {
		// Remembered at the call site, so a caller who passes no source still gets the same source
		// on every recomposition.
		MutableInteractionSource()
	}
	) {
	BoxWithConstraints(modifier = modifier) {
		// トラックの高さは maxHeight、幅はその 1.8 倍、ツマミは高さの 0.85 倍
		val trackHeight = maxHeight
		val thumbSize = trackHeight * 0.85f
		val trackWidth = trackHeight * 1.8f
		// Example: maxHeight 20dp gives a 17dp thumb, a 36dp track and 1.5dp padding on each side
		// of the thumb.
		val thumbPadding = (trackHeight - thumbSize) / 2
		
		// ツマミ位置（px, 左端=無効, 右端=有効）
		val uncheckedOffset = with(LocalDensity.current) { thumbPadding.toPx() }
		// With that example the thumb rests at 1.5dp when unchecked and at 36 − 17 − 1.5 = 17.5dp
		// when checked, which is 3px and 35px at density 2.
		val checkedOffset = with(LocalDensity.current) { (trackWidth - thumbSize - thumbPadding).toPx() }
		
		// Remembered with the offsets as keys, so it is rebuilt when maxHeight changes.
		val offsetFor = remember(checkedOffset, uncheckedOffset) {
			{ isChecked: Boolean -> if (isChecked) checkedOffset else uncheckedOffset }
		}
		val targetOffset = offsetFor(checked)
		
		// Has no keys, so the start value is set only on the first composition, and later targets
		// reach it only through the effect below.
		val animateOffset = remember {
			Animatable(targetOffset)
		}
		val scope = rememberCoroutineScope()
		
		SideEffect {
			// Runs after each successful composition, so if the height changes the animated value
			// stays inside the new end offsets.
			animateOffset.updateBounds(uncheckedOffset, checkedOffset)
		}
		
		// 状態変更時にツマミを目標位置までアニメーション
		DisposableEffect(checked, targetOffset) {
			// Skips the animation when the thumb already sits at the target, as on the first
			// composition.
			if (animateOffset.value != targetOffset) {
				// Runs in a scope that outlives the effect; a new animateTo for a later target
				// stops the one still running.
				scope.launch {
					animateOffset.animateTo(targetOffset, tween(100))
				}
			}
			// Nothing to release, because the launched animation is left to finish or be replaced.
			onDispose { }
		}
		
		// A no-op stands in when no callback is given, and toggleable is then disabled anyway.
		val onValueChange = onCheckedChange ?: remember { { _: Boolean -> } }
		
		// clickableWhenDisabled lets taps through while enabled is false, but SwitchImpl still
		// gets enabled=false, so the disabled colours remain.
		Box(
			modifier = Modifier
				.toggleable(
					value = checked,
					interactionSource = interactionSource,
					indication = null,
					enabled = (clickableWhenDisabled || enabled) && onCheckedChange != null,
					role = Role.Switch,
					onValueChange = onValueChange
				)
				.wrapContentSize(Alignment.Center)
				.size(trackWidth, trackHeight)
		) {
			// Passes the Animatable as a State, so SwitchImpl reads the live thumb position.
			SwitchImpl(
				checked = checked,
				enabled = enabled,
				colors = colors,
				thumbValue = animateOffset.asState(),
				interactionSource = interactionSource,
				thumbShape = CircleShape,
				thumbSize = thumbSize,
				width = trackWidth,
				height = trackHeight
			)
		}
	}
}

/**
 * スイッチ本体の実装
 *
 * トラックは Box、ツマミは Card で構成。
 */
@Composable
private fun BoxScope.SwitchImpl(
	checked: Boolean,
	enabled: Boolean,
	colors: ToggleSwitchColors,
	thumbValue: State<Float>,
	interactionSource: InteractionSource,
	thumbShape: Shape,
	thumbSize: Dp,
	width: Dp,
	height: Dp
	) {
	val trackColor by colors.trackColor(
		enabled,
		checked
	)
	
	// ツマミ位置（px）
	val thumbPositionX = thumbValue.value
	
	val thumbBorderColor by colors.thumbBorderColor(
		enabled,
		checked
	)
	// The track border depends only on checked, so it keeps the same colour when the switch is
	// disabled.
	val trackBorderColor by colors.trackBorderColor(
		checked
	)
	
	Box(
		modifier = Modifier
			.align(Alignment.Center)
			.width(width)
			.height(height)
			.border(
				width = 1.dp,
				color = trackBorderColor,
				shape = RoundedCornerShape(height)
			)
			.background(
				color = trackColor,
				shape = CircleShape
			)
	) {
		val thumbColor by colors.thumbColor(
			enabled,
			checked
		)
		// The container is transparent so that the Card adds only elevation, and the inner Box
		// paints the thumb.
		Card(
			modifier = Modifier
				.align(Alignment.CenterStart)
				.offset {
					// Rounds the pixel offset to whole pixels; y stays 0 because CenterStart
					// already centres the thumb vertically.
					IntOffset(
						x = thumbPositionX.roundToInt(),
						y = 0
					)
				},
			colors = CardDefaults.cardColors(containerColor = Color.Transparent),
			elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
		) {
			// The unbounded ripple, with a radius of half the thumb, shows presses from the whole
			// toggleable track on the thumb itself.
			Box(
				modifier = Modifier
					.indication(
						interactionSource,
						ripple(bounded = false, radius = thumbSize / 2)
					)
					.size(thumbSize)
					.border(
						width = 0.5.dp,
						color = thumbBorderColor,
						shape = CircleShape
					)
					.background(
						color = thumbColor,
						shape = thumbShape
					)
			)
		}
	}
}
