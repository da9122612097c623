// Stand-in for MVICore's element types (com.badoo.mvicore.element), which are not served here.
// Plain function types, as in MVICore: a feature calls them in the order bootstrapper/wish ->
// action -> actor -> effects -> reducer -> post-processor and news publisher.
package com.badoo.mvicore.element

import io.reactivex.Observable

/** Actions sent once when the feature is created. */
typealias Bootstrapper<Action> = () -> Observable<Action>

/** Turns a wish received from outside into an action. */
typealias WishToAction<Wish, Action> = (Wish) -> Action

/** Runs an action against the current state and answers with any number of effects. */
typealias Actor<State, Action, Effect> = (State, Action) -> Observable<out Effect>

/** Makes the next state from the current one and an effect. */
typealias Reducer<State, Effect> = (State, Effect) -> State

/** After a new state, may ask for a further action (null for none). */
typealias PostProcessor<Action, Effect, State> = (Action, Effect, State) -> Action?

/** After a new state, may publish one piece of news (null for none). */
typealias NewsPublisher<Action, Effect, State, News> = (Action, Effect, State) -> News?
