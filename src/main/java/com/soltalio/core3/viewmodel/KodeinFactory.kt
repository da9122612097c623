package com.soltalio.core3.viewmodel

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import org.kodein.di.Kodein
import org.kodein.di.android.closestKodein

/**
 * MvRx factory for a view model's companion: MvRx asks it to create the view model, and it hands
 * the Kodein of the view model's activity (its closest Kodein) to create(kodein, state).
 */
interface KodeinFactory<VM : BaseMvRxViewModel<S>, S : MvRxState> : MvRxViewModelFactory<VM, S> {

    fun create(kodein: Kodein, state: S): VM

    override fun create(viewModelContext: ViewModelContext, state: S): VM? {
        val kodein: Kodein by closestKodein(viewModelContext.activity)
        return create(kodein, state)
    }
}
