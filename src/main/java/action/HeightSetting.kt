package action

import kotlinx.coroutines.flow.Flow

/** The rig's ground-clearance reading: heights in meters as measured, and display units per meter. */
class HeightSetting(val height: Flow<Float>, val unit: Float)
