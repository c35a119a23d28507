/*
 * A one-character input cell that shows a masked dot, a briefly revealed character, an animated
 * cursor, a dimmed dot, a red error dot or nothing. All display changes go through setState. It
 * first starts or cancels the cursor animation. Then it sets the visibility, text and colour of
 * the number and cursor child views for the given state, and finally records that state. The init
 * block resolves the normal and dimmed colours before it applies the initial Idle state, because
 * several branches of setState read those colours.
 */
package app.checkout3

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat as ContextColors
import databinding.NumberViewBinding
import app.res.AttrIds as ColorResources
import app.res.AnimIds as AnimationResources
import app.res.ColorIds as DimenResources
import util.ThemeAttributes

class PaymentNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The singleton states are matched with ==, and the states that carry data are matched with
     * is.
     */
    sealed class NumberViewState {
        class TextState(val value: String) : NumberViewState()
        object EmptyState : NumberViewState()
        object ErrorState : NumberViewState()
        class CursorVisibilityState(val visible: Boolean) : NumberViewState()
        object CursorState : NumberViewState()
        object IdleState : NumberViewState()
        object DisabledState : NumberViewState()
    }

    /**
     * Inflated with attachToParent set to true, so the layout's cursor and number views become
     * children of this FrameLayout.
     */
    private val binding: NumberViewBinding = NumberViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val textColor: Int //цвет текста
    private val dimColor: Int //цвет неактивного View

    /**
     * Starts as Idle, which init applies straight away.
     */
    private var state: NumberViewState = NumberViewState.IdleState

    init {
        // The !! makes construction throw if the theme attribute does not resolve, and data holds
        // the resolved colour value.
        textColor = ThemeAttributes.resolve(binding.root.context.theme, ColorResources.textColor)!!.data
        dimColor = ContextColors.getColor(binding.root.context, DimenResources.disabledTextColor)

        setState(state)
    }

    /**
     * Every state falls into one of the two branches. Both cursor states reload and restart the
     * cursor animation on each call, and every other state cancels whatever animation the cursor
     * is running.
     */
    private fun updateAnimation(state: NumberViewState) {
        if (state is NumberViewState.CursorVisibilityState ||
                state == NumberViewState.CursorState) {
            binding.paymentsdkNumberViewCursor.startAnimation(
                AnimationUtils.loadAnimation(
                    binding.root.context,
                    AnimationResources.cursorAnimation
                )
            )
        } else if (state == NumberViewState.EmptyState || state == NumberViewState.ErrorState
                || state == NumberViewState.IdleState || state == NumberViewState.DisabledState
                || state is NumberViewState.TextState
        ) {
            binding.paymentsdkNumberViewCursor.animation?.cancel()
        }

    }

    /**
     * The animation is updated before the views change, and the state field is written only after
     * the views are updated.
     */
    fun setState(state: NumberViewState) {
        updateAnimation(state)
        when {
            state == NumberViewState.EmptyState -> { //пустое значение
                // Only this branch and the Error, Disabled and Text branches set the dot colour,
                // so the colour from the last of these carries over into the other states.
                binding.paymentsdkNumberViewCursor.visibility = View.INVISIBLE
                binding.paymentsdkNumberViewNumber.text = "·"
                binding.paymentsdkNumberViewNumber.visibility = View.VISIBLE
                binding.paymentsdkNumberViewNumber.setTextColor(textColor)
            }
            // Only hides both views and leaves the text and colour unchanged.
            state == NumberViewState.IdleState -> {
                binding.paymentsdkNumberViewCursor.visibility = View.INVISIBLE
                binding.paymentsdkNumberViewNumber.visibility = View.INVISIBLE
            }
            state is NumberViewState.TextState -> { //ввод значений
                binding.paymentsdkNumberViewNumber.setTextColor(textColor)
                binding.paymentsdkNumberViewCursor.visibility = View.INVISIBLE
                binding.paymentsdkNumberViewNumber.visibility = View.VISIBLE
                binding.paymentsdkNumberViewNumber.text = state.value
                // Masks the value 200 ms later, so TextState("5") shows 5 and then the dot.
                binding.paymentsdkNumberViewNumber.postDelayed({
                                               binding.paymentsdkNumberViewNumber.text = "·"
                                           },
                                           200)

            }
            state == NumberViewState.ErrorState -> { //ошибка ввода
                binding.paymentsdkNumberViewCursor.visibility = View.INVISIBLE
                binding.paymentsdkNumberViewNumber.visibility = View.VISIBLE
                binding.paymentsdkNumberViewNumber.text = "·"
                // Input errors use plain red rather than a theme colour.
                binding.paymentsdkNumberViewNumber.setTextColor(Color.RED)
            }
            state == NumberViewState.CursorState -> {
                binding.paymentsdkNumberViewCursor.visibility = View.VISIBLE
                binding.paymentsdkNumberViewNumber.visibility = View.INVISIBLE
            }
            state is NumberViewState.CursorVisibilityState -> {
                // Uses GONE instead of INVISIBLE here, so both views can drop out of the layout
                // measurement.
                binding.paymentsdkNumberViewCursor.visibility = if (state.visible) View.VISIBLE else View.GONE
                binding.paymentsdkNumberViewNumber.visibility = View.GONE
            }
            state == NumberViewState.DisabledState -> {
                binding.paymentsdkNumberViewCursor.visibility = View.INVISIBLE
                binding.paymentsdkNumberViewNumber.visibility = View.VISIBLE
                binding.paymentsdkNumberViewNumber.text = "·"
                // Uses the dimmed colour resolved in init.
                binding.paymentsdkNumberViewNumber.setTextColor(dimColor)

            }
        }

        this.state = state;
    }
}
