package com.ixvonix.lib

/** A module's task ids, joined into one string (table module_task). */
class ModuleTaskRecord(val moduleId: String, val taskIds: String)
