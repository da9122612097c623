// Stand-in for MVICore's binder lifecycle (com.badoo.mvicore.binder.lifecycle.Lifecycle), which is
// not served here. A source of BEGIN/END events: a Binder given one connects its connections on
// BEGIN and disconnects them on END (they connect again on the next BEGIN).
package com.badoo.mvicore.binder.lifecycle

import io.reactivex.ObservableSource

interface Lifecycle : ObservableSource<Lifecycle.Event> {

    enum class Event {
        BEGIN,
        END
    }
}
