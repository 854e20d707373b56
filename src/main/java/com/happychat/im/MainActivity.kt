package com.happychat.im

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.camera.ChannelHandler
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

/**
 * The app's Flutter host activity. Its method channel serves the device and settings calls through
 * a ChannelHandler; the plugins are registered on the same engine.
 */
class MainActivity : FlutterActivity()
{

    override fun configureFlutterEngine(flutterEngine : FlutterEngine)
    {
        super.configureFlutterEngine(flutterEngine)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
            .setMethodCallHandler(ChannelHandler(0, this))
    }


    // Opens the system screen with this app's details
    fun openAppDetails()
    {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }


    companion object
    {
        const val CHANNEL = "com.happychat.im/device_settings"
    }

}
