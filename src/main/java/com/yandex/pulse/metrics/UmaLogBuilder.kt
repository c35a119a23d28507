/*
 * Assembles one UmaProto log. The constructor hashes the client id, sets the session and fills
 * device, OS and per-library entries. Histograms go either to a shared collector or to a collector
 * per library name. fillSystemProfile adds SDK, CPU, field-trial, display and network data to the
 * same system profile. finalizeLog moves the collected histograms into the proto, so it has to run
 * before serialize for them to appear in the encoded bytes.
 */
package com.yandex.pulse.metrics

import android.content.Context
import android.os.SystemClock
import com.google.protobuf.nano.MessageNano
import com.yandex.pulse.R
import com.yandex.pulse.histogram.HistogramSamples

internal class UmaLogBuilder(
        private val context: Context,
        clientId: String,
        sessionId: Int,
        val sampleRate: Int,
        private val appInfo: HistogramSnapshot?,
        private val libraryClients: Array<LibraryClient>
) {

    private var finalized = false
    private val startRealtime = SystemClock.elapsedRealtime()

    private val umaProto = UmaProto()
    private val histograms: HistogramCollector = HistogramCollector()
    /**
     * Collectors keyed by library name, created on the first histogram for that name; finalizeLog
     * reads only the names that match a libraryClients entry.
     */
    private val libraryHistograms: MutableMap<String, HistogramCollector> = HashMap()
    private var profileFilled = false

    /**
     * Only client hash, session, device, OS and library entries are set here; SDK, CPU,
     * field-trial, display and network data wait for fillSystemProfile.
     */
    init {
        umaProto.clientHash = HashUtil.hash(clientId)
        umaProto.sessionId = sessionId

        val systemProfile = SystemProfile()
        umaProto.systemProfile = systemProfile

        fillClientInfo(appInfo, systemProfile)
        fillLibraryInfo(libraryClients, umaProto)
    }

    fun recordHistogram(
        histogramPrefix: String,
        histogramName: String,
        snapshot: HistogramSamples
    ) {
        addToCollector(histograms, histogramPrefix, histogramName, snapshot)
    }

    fun recordLibraryHistogram(
        libraryName: String,
        histogramPrefix: String,
        histogramName: String,
        snapshot: HistogramSamples
    ) {
        if (!libraryHistograms.containsKey(libraryName)) {
            libraryHistograms[libraryName] = HistogramCollector()
        }
        val collector = libraryHistograms[libraryName]
        addToCollector(collector!!, histogramPrefix, histogramName, snapshot)
    }

    private fun addToCollector(
        collector: HistogramCollector,
        histogramPrefix: String,
        histogramName: String,
        snapshot: HistogramSamples
    ) {
        collector.addHistogram(histogramPrefix, histogramName, snapshot)
    }

    /**
     * Drains the app collector into the proto, then each library collector into the entry at the
     * same index as its client, which fillLibraryInfo lines up. A library name with no matching
     * client is left out. If two clients share a name, the second gets an empty array, because
     * drain clears the collector.
     */
    fun finalizeLog() {
        finalized = true
        umaProto.histograms = histograms.drain()
        for (i in libraryClients.indices) {
            val libraryClient = libraryClients[i]
            val collector = libraryHistograms[libraryClient.name]
            if (collector != null) {
                umaProto.libraryEntries[i].histograms = collector.drain()
            }
        }
    }

    /**
     * Encodes whatever the proto holds at call time, so histograms appear only after finalizeLog.
     */
    fun serialize(): ByteArray {
        return MessageNano.toByteArray(umaProto)
    }

    fun fillSystemProfile(networkChangeTracker: NetworkChangeTracker?) {
        profileFilled = true
        val systemProfile = umaProto.systemProfile

        fillPulseInfo(context, appInfo, systemProfile)
        fillUnknownFields(systemProfile)
        fillFieldTrials(appInfo, systemProfile)
        fillDisplayInfo(context, systemProfile)
        // A null tracker leaves the network fields untouched.
        networkChangeTracker?.fillSystemProfile(systemProfile)
    }

    companion object {

        /**
         * Channel values 0 to 4 pass through unchanged; anything else, such as 7, becomes 0.
         */
        private fun mapChannel(channel: ChannelProvider): Int {
            when (channel.channel) {
                0 -> return 0
                1 -> return 1
                2 -> return 2
                3 -> return 3
                4 -> return 4
                else -> return 0
            }
        }

        @Suppress("DEPRECATION")
        private fun fillClientInfo(
                appInfo: HistogramSnapshot?,
                systemProfile: SystemProfile) {
            systemProfile.fingerprint = DeviceInfo.fingerprint
            appInfo?.let {
                systemProfile.appClientId = it.clientId
                systemProfile.channel = mapChannel(it)
                systemProfile.buildNumber = it.buildNumber
            }

            // Each fill helper creates hardwareInfo if it is absent, so they can run in any order
            // without dropping fields set by another.
            if (systemProfile.hardwareInfo == null) {
                systemProfile.hardwareInfo = SystemProfile.HardwareInfo()
            }
            val hardwareInfo = systemProfile.hardwareInfo!!
            hardwareInfo.manufacturer = DeviceInfo.manufacturer
            // Integer division truncates: 3,221,225,472 bytes gives 3072 MB, and 1,500,000 bytes
            // gives 1.
            hardwareInfo.memoryMb = DeviceInfo.totalMemoryBytes / 1024 / 1024
            hardwareInfo.model = DeviceInfo.model

            if (systemProfile.osInfo == null) {
                systemProfile.osInfo = SystemProfile.OsInfo()
            }
            val osInfo = systemProfile.osInfo!!
            osInfo.name = "Android"
            osInfo.version = DeviceInfo.osVersion
            osInfo.build = DeviceInfo.osBuild
        }

        private fun fillUnknownFields(systemProfile: SystemProfile) {
            if (systemProfile.hardwareInfo == null) {
                systemProfile.hardwareInfo = SystemProfile.HardwareInfo()
            }
            val hardwareInfo = systemProfile.hardwareInfo!!
            if (hardwareInfo.cpuInfo == null) {
                hardwareInfo.cpuInfo = SystemProfile.HardwareInfo.CpuInfo()
            }
            val cpuInfo = hardwareInfo.cpuInfo!!
            // Architecture and core count are fixed values here; only the CPU model comes from the
            // device.
            cpuInfo.architecture = "unknown"
            cpuInfo.cores = 0
            cpuInfo.model = DeviceInfo.cpuModel
        }

        private fun fillLibraryInfo(libraryClients: Array<LibraryClient>, umaProto: UmaProto) {
            // Array sized to libraryClients and filled at the same indices, which finalizeLog
            // relies on when matching collectors.
            umaProto.libraryEntries = arrayOfNulls<LibraryEntry>(libraryClients.size)
            for (i in libraryClients.indices) {
                val client = libraryClients[i]
                val libraryClient = LibraryClientProto()
                libraryClient.revision = client.revision
                libraryClient.version = client.version
                libraryClient.channel = mapChannel(client)

                val libraryInfo = LibraryClientProto.LibraryInfo()
                libraryInfo.build = client.build
                libraryClient.libraryInfo = libraryInfo

                fillLibraryFieldTrials(client, libraryClient)
                umaProto.libraryEntries[i] = LibraryEntry()
                umaProto.libraryEntries[i].libraryInfo = libraryClient
            }
        }

        private fun fillDisplayInfo(
            context: Context,
            systemProfile: SystemProfile
        ) {
            if (systemProfile.hardwareInfo == null) {
                systemProfile.hardwareInfo = SystemProfile.HardwareInfo()
            }
            val hardwareInfo = systemProfile.hardwareInfo!!
            hardwareInfo.displayWidth = DeviceInfo.getDisplayWidth(context)
            hardwareInfo.displayHeight = DeviceInfo.getDisplayHeight(context)
            hardwareInfo.displayDensity = DeviceInfo.getDisplayDensity(context)
        }

        private fun fillLibraryFieldTrials(libraryClient: LibraryClient, libraryClientProto: LibraryClientProto) {
            val trials = libraryClient.fieldTrials
            if (trials != null) {
                // Null or empty trial lists leave fieldTrials unset; otherwise names and groups
                // are stored only as hashes.
                if (trials.isEmpty()) {
                    return
                }
                libraryClientProto.fieldTrials = arrayOfNulls<LibraryClientProto.LibraryFieldTrial>(trials.size)
                for (i in trials.indices) {
                    libraryClientProto.fieldTrials[i] = LibraryClientProto.LibraryFieldTrial()
                    libraryClientProto.fieldTrials!!.get(i).nameHash = HashUtil.hashName(trials[i].name)
                    libraryClientProto.fieldTrials!!.get(i).groupHash = HashUtil.hashName(trials[i].group)
                }
                return
            }
        }

        private fun fillFieldTrials(appInfo: HistogramSnapshot?,
                                    systemProfile: SystemProfile
        ) {
            // A missing snapshot, null trials or an empty list all leave the profile's fieldTrials
            // unset.
            val trials = appInfo?.fieldTrials ?: return
            if (trials.isEmpty()) {
                return
            }
            systemProfile.fieldTrials = arrayOfNulls<SystemProfile.SystemFieldTrial>(trials.size)
            for (i in trials.indices) {
                systemProfile.fieldTrials[i] = SystemProfile.SystemFieldTrial()
                systemProfile.fieldTrials!!.get(i).nameHash = HashUtil.hashName(trials[i].name)
                systemProfile.fieldTrials!!.get(i).groupHash = HashUtil.hashName(trials[i].group)
            }
        }

        private fun fillPulseInfo(context: Context, appInfo: HistogramSnapshot?, systemProfile: SystemProfile) {
            if (systemProfile.sdkInfo == null) {
                systemProfile.sdkInfo = SystemProfile.SdkInfo()
            }
            val sdkInfo = systemProfile.sdkInfo!!
            appInfo?.let {
                sdkInfo.name = it.name
                sdkInfo.version = it.version
                sdkInfo.source = it.source
            }
            val minScreenWidth = context.resources.getInteger(R.integer.me_min_screen_width_bucket)
            // The resource value is reduced to 1 or 2: 0 or 1 become 1, while 2 or 5 become 2.
            sdkInfo.screenWidthBucket = if (minScreenWidth >= 2) 2 else 1
            sdkInfo.sdkVersion = String.format("PulseSDK %s", "3.0.1")
        }
    }
}
