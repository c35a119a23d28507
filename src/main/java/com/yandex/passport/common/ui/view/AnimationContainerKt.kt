package com.yandex.passport.common.ui.view

import android.content.Context
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import dsl.ContextHolder
import dsl.ParentContainer
import layouts.LayoutBuilder
import layouts.SimpleLayoutBuilder

/**
 * A frame whose children are laid over each other, e.g. a spinner under its Lottie animation.
 */
class AnimationContainerBuilder(context: Context) :
    FrameLayout(context),
    LayoutBuilder<FrameLayout.LayoutParams> by SimpleLayoutBuilder(context, FrameLayout::LayoutParams) {

    override val ctx: Context
        get() = context

    init {
        attachTo(this)
    }
}

/**
 * init runs after the container is added to a ParentContainer parent.
 */
fun ContextHolder.animationContainer(init: AnimationContainerBuilder.() -> Unit = {}): AnimationContainerBuilder {
    val container = AnimationContainerBuilder(ctx)
    val parent = this
    if (parent is ParentContainer) {
        parent.addToParent(container)
    }
    container.init()
    return container
}

/**
 * A Lottie animation view; init runs after it is added to a ParentContainer parent.
 */
fun ContextHolder.lottie(init: LottieAnimationView.() -> Unit = {}): LottieAnimationView {
    val animationView = LottieAnimationView(ctx)
    val parent = this
    if (parent is ParentContainer) {
        parent.addToParent(animationView)
    }
    animationView.init()
    return animationView
}
