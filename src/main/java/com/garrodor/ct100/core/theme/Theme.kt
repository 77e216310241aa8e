package com.garrodor.ct100.core.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.garrodor.ct100.data.local.PreferencesManager

private val LightColors = lightColorScheme(primary = Teal, secondary = TealLight)
private val DarkColors = darkColorScheme(primary = TealLight, secondary = Teal)

/** The dark-mode setting from Settings, read from the app's preferences. */
@Composable
fun darkModeSetting(): Boolean {
    val context = LocalContext.current.applicationContext
    val darkMode by remember(context) { PreferencesManager(context).darkMode }.collectAsState(initial = false)
    return darkMode
}

@Composable
fun GarroDorTheme(darkTheme: Boolean = darkModeSetting(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
