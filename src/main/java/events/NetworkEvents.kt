// EventBus events of the medical network, provider list and advanced search screens (delivered by type).
package events

import com.melrezo.network.models.HCPsCategory

class CategorySelectedEvent(val category: HCPsCategory)

/**
 * City and speciality go by name as strings, while a category goes as the full HCPsCategory.
 */
class CityselectedEvent(val city: String)

class SpecialitySelectedEvent(val speciality: String)
