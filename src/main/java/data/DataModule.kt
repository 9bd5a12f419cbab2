package data

/**
 * Marks the data bindings of ApplicationComponentImpl; it holds no state.
 */
class DataModule
