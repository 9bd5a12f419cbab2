// EventBus events of the medical profile, visits, notifications and badge screens (delivered by type).
package events

import com.melrezo.network.models.DependentX

/**
 * Carries a dependant; posting it reaches handlers of both DependentEvent and
 * RequestDependentVisitsEvent, since the alias is the same class.
 */
class DependentEvent(val dependent: DependentX)

// A dependant's row posts DependentEvent; M1Fragment's visits handler takes it under this name.
typealias RequestDependentVisitsEvent = DependentEvent

/**
 * The only event here whose dependant may be null.
 */
class OpenDependentProfileEvent(val dependent: DependentX?)

class DependentProfileEvent(val dependent: DependentX)

class DependentVisitsEvent(val dependent: DependentX)

class VisitTypeSelectedEvent(val visitType: String)

class EventMessage(val message: String)

/**
 * The count travels as a String, not a number.
 */
class NotificationCountEvent(val count: String)
