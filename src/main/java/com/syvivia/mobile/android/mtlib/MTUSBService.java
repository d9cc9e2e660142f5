/*
 * Connects to a supported USB HID device of one vendor, sends commands to it as HID feature
 * reports, and passes replies and unsolicited input to an event handler as Android Messages.
 * connect() finds the device and asks for permission. The broadcast receiver reacts to the
 * permission result and to attach and detach broadcasts, either by opening the device, starting
 * run() on a worker thread and reading descriptors, or by calling disconnect(). writeData() sets a
 * feature report, reads one straight back, and hands the reply to handleDeviceResponse() on the
 * caller's thread; getFirmwareID() and getDeviceSerial() rely on this to capture a value under a
 * temporary lock object. The connection fields, the state and the stopped flag are shared by the
 * receiver, callers and the worker loop.
 */
package com.syvivia.mobile.android.mtlib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class MTUSBService extends MTBaseService {

    private static final String tag = MTUSBService.class.getSimpleName();

    /**
     * Timeout in milliseconds for each control transfer made while reading descriptors.
     */
    private final int commandTimeoutMs = 200;
    /**
     * Buffer sizes for the device, string and HID descriptor reads; each transfer asks for at most
     * the buffer length.
     */
    private final int descriptorBufferSize = 512;
    private final int stringBufferSize = 512;
    private final int reportBufferSize = 512;
    /**
     * Maximum input report sizes for run1(): 64 bytes for devices without report IDs and 1024 for
     * devices with them.
     */
    private final int shortInputReportSize = 64;
    private final int longInputReportSize = 1024;

    private final int reconnectDelayMs = 500;

    private final int extraDelayMs = 10;

    /**
     * Sleep used by the worker loops while not connected, so the state is rechecked twice a second
     * instead of spinning.
     */
    private int idleSleepMs = 500;

    /**
     * Pause between reads while connected.
     */
    private int pollSleepMs = 10;

    /**
     * Read timeout for bulkTransfer, used only by run1().
     */
    private int bulkTimeoutMs = 490;

    /**
     * Bytes decoded from the hex text of the USB serial string descriptor; left unchanged if
     * decoding throws.
     */
    private byte[] serialNumberBytes;

    /**
     * Worker executing run(); disconnect() takes it and nulls the field, so the stop is performed
     * once.
     */
    private Thread workerThread;

    private String firmwareId = "";

    /**
     * Non-null only while getFirmwareID() is collecting a reply; handleDeviceResponse() takes that
     * as the signal to capture the id and notify.
     */
    private Object firmwareIdLock;

    private String deviceSerial = "";

    /**
     * Non-null only while getDeviceSerial() is collecting a reply, with the same use as
     * firmwareIdLock.
     */
    private Object serialLock;

    /**
     * Loop flag for the worker: cleared just before the thread starts and set again by
     * disconnect(); it starts true so no loop runs before a connection exists.
     */
    private boolean stopped = true;

    private UsbManager usbManager;

    /**
     * Opened at most once: openDeviceConnection() opens nothing while this is non-null, and
     * disconnect() closes and nulls it.
     */
    private UsbDeviceConnection usbConnection;

    private UsbDevice usbDevice;

    private UsbInterface usbInterface;

    private UsbEndpoint usbEndpoint;

    private PendingIntent permissionIntent;

    /**
     * Set by connect() right after registerReceiver and cleared just before unregisterReceiver.
     */
    private boolean receiverRegistered;

    /**
     * Feature report length override; -1, set by connect() and returned by readHidDescriptor(),
     * makes getFeatureReportCount() fall back to 60 or 61 bytes.
     */
    private int featureReportCount;

    private String productName;

    private String productIdHex;

    private final IBinder binder = new LocalBinder();

    /**
     * Returned from onBind, so in-process clients can call getService() and use this instance
     * directly.
     */
    public class LocalBinder extends Binder {
        MTUSBService getService() {
            return MTUSBService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Each unbind calls the base service's close() before the standard unbind handling.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Handles a reply read back by writeData(). A reply is taken to be a status byte 0x00, a
     * length byte and that many value bytes; for example {0x00,0x03,'A','B','C'} gives nValue 3
     * and passes those three bytes to MTParser.getTextString. This runs on the thread that called
     * writeData(), so when getFirmwareID() or getDeviceSerial() is the caller, it already holds
     * the lock it notifies.
     */
    protected void handleDeviceResponse(byte[] deviceData) {
        if (deviceData == null)
            return;

        if (firmwareIdLock != null) {
            // A non-zero status leaves firmwareId empty, as the caller reset it, so
            // getFirmwareID() goes on to wait up to its timeout.
            if ((deviceData.length >= 2) && (deviceData[0] == 0x00)) {
                int nValue = deviceData[1] & 0xff;

                // A length byte larger than the bytes present gives an empty id rather than a copy
                // past the array; {0x00,0x05,'A'} has only one value byte.
                if (deviceData.length - 2 >= nValue) {
                    byte[] value = new byte[nValue];
                    System.arraycopy(deviceData, 2, value, 0, nValue);
                    firmwareId = MTParser.getTextString(value, 0, nValue);
                }
                else {
                    firmwareId = "";
                }
            }
            // getFirmwareID() holds this lock around sendData(), so the notify happens before it
            // waits; a value captured here makes it skip the wait.
            firmwareIdLock.notifyAll();
        }
        // Mirrors the firmware path; if both locks were set at once, the same reply would fill
        // both values.
        if (serialLock != null) {
            if ((deviceData.length >= 2) && (deviceData[0] == 0x00)) {
                int nValue = deviceData[1] & 0xff;

                if (deviceData.length - 2 >= nValue) {
                    byte[] value = new byte[nValue];
                    System.arraycopy(deviceData, 2, value, 0, nValue);
                    deviceSerial = MTParser.getTextString(value, 0, nValue);
                }
                else {
                    deviceSerial = "";
                }
            }
            serialLock.notifyAll();
        }
        // what=2 marks a feature report reply (input reports use 3, report ID 2 data uses 1); the
        // array passed in is sent without a copy.
        if (m_eventHandler != null) {
            Message msgToSend = new Message();
            byte[]  cmdBuffer = deviceData;

            msgToSend.what = 2;
            msgToSend.obj = cmdBuffer;
            m_eventHandler.sendMessage(msgToSend);
        }
    }

    /**
     * Entry point for replies parsed out by writeData(). The copy is made only to log its length;
     * the uncopied array is handed on.
     */
    protected void OnFeatureReportReceived(byte[] reportData) {
        if (reportData == null) {
            return;
        }

        byte[] dataCopy = Arrays.copyOf(reportData, reportData.length);

        Log.i(tag, "Data Copy Length=" + dataCopy.length);

        handleDeviceResponse(reportData);
    }

    /**
     * Receives the payload of report ID 0x02 input reports and posts a copy as what=1, so the
     * handler does not share the worker's array.
     */
    protected void OnDeviceDataReceived(byte[] deviceData) {
        if (deviceData == null) {
            return;
        }
        byte[] dataCopy = Arrays.copyOf(deviceData, deviceData.length);

        Log.i(tag, "Data Copy Length=" + dataCopy.length);

        if (m_eventHandler != null) {
            Message msgToSend = new Message();
            byte[]  cmdBuffer = dataCopy;

            msgToSend.what = 1;
            msgToSend.obj = cmdBuffer;
            m_eventHandler.sendMessage(msgToSend);
        }
    }

    /**
     * Receives input reports (every report on devices without report IDs, and ID 0x01 reports
     * otherwise) and posts a copy as what=3.
     */
    protected void OnInputReportReceived(byte[] deviceData) {
        if (deviceData == null) {
            return;
        }
        byte[] dataCopy = Arrays.copyOf(deviceData, deviceData.length);

        Log.i(tag, "Data Copy Length=" + dataCopy.length);

        if (m_eventHandler != null) {
            Message msgToSend = new Message();
            byte[]  cmdBuffer = dataCopy;

            msgToSend.what = 3;
            msgToSend.obj = cmdBuffer;
            m_eventHandler.sendMessage(msgToSend);
        }
    }

    /**
     * Handles three broadcasts while registered by connect(): the permission result, device attach
     * and device detach. Each branch first filters the device through isSupportedDevice().
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.syvivia.mobile.android.mtlib.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (isSupportedDevice(device)) {
                        // A granted permission opens the device only if not already Connected, so
                        // a repeated grant does not open a second connection; a denial sets
                        // Disconnected.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {

                            if (m_state != ServiceState.Connected) {
                                if (openDeviceConnection(device))
                                    connectDevice();
                                else
                                    setDisconnected();
                            }
                        } else {
                            setDisconnectedOnDenied();
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // An attach seen while not Connected goes through the same open-and-connect path
                // as a granted permission.
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                if (isSupportedDevice(device) && device != null) {
                    if (m_state != ServiceState.Connected) {
                        if (openDeviceConnection(device))
                            connectDevice();
                        else
                            setDisconnected();
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // A detach runs the full disconnect(), which also unregisters this receiver, so
                // later broadcasts are not received until connect() runs again.
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                if (isSupportedDevice(device)) {
                    disconnectDevice();
                }
            }
        }

        // Descriptors are read after openDeviceConnection() has already set Connected and started
        // the worker, so these control transfers run while the worker polls; Connected is then set
        // again.
        private void connectDevice() {
            readDeviceDescriptors();
            setState(ServiceState.Connected);
        }

        private void setDisconnected() {
            setState(ServiceState.Disconnected);
        }

        private void setDisconnectedOnDenied() {
            setState(ServiceState.Disconnected);
        }

        private void disconnectDevice() {
            disconnect();
        }

        // Claims interface 0 and reads from its endpoint 0; the interface count, endpoint count
        // and type checks only log. If permission is missing it is requested, and the method still
        // goes on to openDevice(). When a connection already exists, nothing is opened and true is
        // returned, so no second worker starts.
        private boolean openDeviceConnection(UsbDevice device) {
            boolean deviceOpened = true;

            try {
                if (device != null) {
                    if (!usbManager.hasPermission(device))
                        usbManager.requestPermission(device, permissionIntent);
                }

                if (device.getInterfaceCount() != 1) {
                    Log.i(tag, "InterfaceCount() != 1");
                }

                UsbInterface iface = device.getInterface(0);

                usbInterface = iface;

                if (usbInterface.getEndpointCount() != 1) {
                    Log.i(tag, "EndpointCount() != 1");
                }

                UsbEndpoint ep = usbInterface.getEndpoint(0);

                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
                    Log.i(tag, "Endpoint Type != XFER_INT");
                }

                usbEndpoint = ep;

                if (device != null) {
                    if (usbConnection == null) {
                        UsbDeviceConnection conn = usbManager.openDevice(device);

                        if (conn != null) {
                            // Passing force true lets Android detach a kernel driver bound to the
                            // interface; if the claim fails, the connection is closed and false is
                            // returned.
                            if (conn.claimInterface(usbInterface, true)) {
                                usbConnection = conn;
                                // Connected must be set and stopped cleared before start(), since
                                // run() exits at once while stopped is true and only idles unless
                                // the state is Connected.
                                setState(ServiceState.Connected);

                                stopped = false;

                                // The service itself is the Runnable, so the worker executes
                                // run(), not run1().
                                Thread td = new Thread(MTUSBService.this);

                                workerThread = td;
                                td.start();
                            } else {
                                conn.close();
                                usbConnection = null;
                                deviceOpened = false;
                            }
                        } else {
                            deviceOpened = false;
                        }
                    }
                }
            } catch (Exception ex) {
                Log.i(tag, "Exception caught in setDevice()");
                // False when an exception is thrown, the device cannot be opened or the interface
                // cannot be claimed.
                deviceOpened = false;
            }
            return (deviceOpened);
        }
    };

    /**
     * Starts a connection that completes asynchronously: the receiver opens the device once the
     * permission answer arrives.
     */
    @Override
    public void connect() {
        setState(ServiceState.Connecting);

        Log.i(tag, "connecting");

        // Resets the feature report size to its default until descriptors are read again.
        featureReportCount = -1;

        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        usbDevice = findDevice();

        if (usbDevice == null) {
            Log.w(tag, "USB Device was not found");
            setState(ServiceState.Disconnected);
        } else {
            Log.i(tag, "preparing mPermissionIntent ");

            // The permission answer comes back as this custom action, which the receiver listens
            // for; openDeviceConnection() reuses the same intent if it has to ask again.
            permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.syvivia.mobile.android.mtlib.USB_PERMISSION"), 0);

            IntentFilter filter = new IntentFilter();

            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            filter.addAction("com.syvivia.mobile.android.mtlib.USB_PERMISSION");

            Log.i(tag, "registering usbReceiver");

            // Registered before requestPermission, so the answer is received.
            registerReceiver(usbReceiver, filter);
            receiverRegistered = true;

            if (usbDevice != null) {
                Log.i(tag, "requestPermission");

                usbManager.requestPermission(usbDevice, permissionIntent);
            }
        }
    }

    @Override
    public void disconnect() {
        // Disconnecting is set first so repeated calls do nothing. The receiver is unregistered
        // only while connect() has it registered.
        if (m_state != ServiceState.Disconnecting && m_state != ServiceState.Disconnected) {
            setState(ServiceState.Disconnecting);
            // Stops the worker by setting stopped and interrupting it so a sleep ends at once; the
            // thread is not joined.
            if (usbDevice != null) {
                Thread tempTd = null;

                if (workerThread != null) {
                    stopped = true;
                    tempTd = workerThread;
                    workerThread = null;

                    Log.i(tag, "Interrupt Thread");

                    tempTd.interrupt();
                }

                // The interface is released before the connection is closed; usbDevice is cleared
                // only on this path.
                if (usbConnection != null) {
                    if (usbInterface != null) {
                        Log.i(tag, "Releasig Connection Interface ");

                        usbConnection.releaseInterface(usbInterface);
                        usbInterface = null;
                    }

                    Log.i(tag, "Closing Connection");

                    usbConnection.close();
                    usbDevice = null;
                    usbConnection = null;
                }
                setState(ServiceState.Disconnected);
            }
        }
        if (usbReceiver != null && receiverRegistered) {
            receiverRegistered = false;
            Log.i(tag, "unregistering usbReceiver");

            unregisterReceiver(usbReceiver);
        }
    }

    /**
     * Sends synchronously: any reply reaches handleDeviceResponse() before this returns, and the
     * success flag from writeData() is dropped.
     */
    @Override
    public void sendData(byte[] cmd) {
        writeData(cmd);

    }

    @Override
    public long getBatteryLevel() {
        // Reports the maximum level constant whatever the device.
        return (MTDeviceConstants.BATTERY_LEVEL_MAX);
    }

    @Override
    public String getDeviceName() {
        return ("Acme MSR HID Device");
    }

    /**
     * Answers only while Connected and returns "" otherwise. A fresh lock object is published in
     * firmwareIdLock so handleDeviceResponse() knows to capture the id; clearing it afterwards
     * stops later replies from changing firmwareId.
     */
    @Override
    public String getFirmwareID() {
        String firmwareID = "";

        if (m_state == ServiceState.Connected) {
            firmwareIdLock = new Object();
            // Reset first so the length check below shows whether the reply already supplied the
            // id.
            firmwareId = "";
            synchronized (firmwareIdLock) {
                try {
                    sendData(MTDeviceConstants.SCRA_DEVICE_COMMAND_GET_FIRMWARE_ID);
                    // Waits at most 2000 ms, and only while no id has been captured. An interrupt
                    // is swallowed, and the value captured so far, possibly "", is returned.
                    if (firmwareId.length() == 0)
                        firmwareIdLock.wait(2000);
                } catch (InterruptedException e) {
                }
            }
            firmwareID = firmwareId;
            firmwareIdLock = null;
        }
        return firmwareID;
    }

    /**
     * Same protocol as getFirmwareID(), using serialLock and the serial number command; the local
     * variable shadows the field, hence this.deviceSerial.
     */
    @Override
    public String getDeviceSerial() {
        String deviceSerial = "";

        if (m_state == ServiceState.Connected) {
            serialLock = new Object();
            this.deviceSerial = "";
            synchronized (serialLock) {
                try {
                    // A reply captured during sendData() makes the length non-zero and skips the
                    // 2000 ms wait; an interrupt is swallowed.
                    sendData(MTDeviceConstants.SCRA_DEVICE_COMMAND_GET_DEVICE_SN);
                    if (this.deviceSerial.length() == 0)
                        serialLock.wait(2000);
                } catch (InterruptedException e) {
                }
            }
            deviceSerial = this.deviceSerial;
            serialLock = null;
        }
        return deviceSerial;
    }

    @Override
    public boolean isOutputChannelConfigurable() {
        // True for either of two product IDs, and false when no device is held.
        boolean isConfigurable = false;

        if (usbDevice != null) {
            if ((usbDevice.getProductId() == MTDeviceConstants.PID_DYNAMAX) || (usbDevice.getProductId() == MTDeviceConstants.PID_EDYNAMO))
                isConfigurable = true;
        }
        return isConfigurable;
    }

    @Override
    public boolean isServiceEMV() {
        boolean isEMV = false;

        if (usbDevice != null) {
            if (usbDevice.getProductId() == MTDeviceConstants.PID_EDYNAMO)
                isEMV = true;
        }
        return isEMV;
    }

    /**
     * Accessories are only logged. The result is the first supported entry in the device map's
     * iteration order, with its interfaces and endpoints logged, or null when none matches.
     */
    private UsbDevice findDevice() {
        Log.i(tag, "getDevice");

        UsbDevice foundDevice = null;
        UsbAccessory[] usbAccList = usbManager.getAccessoryList();

        if (usbAccList != null) {
            Log.i(tag, "USB Accessory Count=" + usbAccList.length);
            for (int i = 0; i < usbAccList.length; i++) {
                Log.i(tag, "USB Accessory " + i + ":");
                Log.i(tag, "\tManafacturer=" + usbAccList[i].getManufacturer());
                Log.i(tag, "\tModel=" + usbAccList[i].getModel());
            }
        } else {
            Log.i(tag, "No USB Accessory found");
        }
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        UsbDevice device;

        while (deviceIterator.hasNext()) {

            device = deviceIterator.next();

            Log.i(tag, "USB Device : VendorID=" + device.getVendorId() + ", ProductID=" + device.getProductId());

            if (isSupportedDevice(device)) {

                Log.i(tag, "getDevice found: " + device.getDeviceName());

                foundDevice = device;

                Log.i(tag, "Model: " + device.getDeviceName());
                Log.i(tag, "ID: " + device.getDeviceId());
                Log.i(tag, "Class: " + device.getDeviceClass());
                Log.i(tag, "Protocol: " + device.getDeviceProtocol());
                Log.i(tag, "Vendor ID " + device.getVendorId());
                Log.i(tag, "Product ID: " + device.getProductId());
                Log.i(tag, "Interface count: " + device.getInterfaceCount());
                Log.i(tag, "---------------------------------------");

                // Get interface details
                for (int index = 0; index < device.getInterfaceCount(); index++) {
                    UsbInterface mUsbInterface = device.getInterface(index);

                    Log.i(tag, "  *****     *****");
                    Log.i(tag, "  Interface index: " + index);
                    Log.i(tag, "  Interface ID: " + mUsbInterface.getId());
                    Log.i(tag, "  Inteface class: " + mUsbInterface.getInterfaceClass());
                    Log.i(tag, "  Interface protocol: " + mUsbInterface.getInterfaceProtocol());
                    Log.i(tag, "  Endpoint count: " + mUsbInterface.getEndpointCount());

                    // Get endpoint details
                    for (int epi = 0; epi < mUsbInterface.getEndpointCount(); epi++) {
                        UsbEndpoint mEndpoint = mUsbInterface.getEndpoint(epi);

                        Log.i(tag, "    ++++   ++++   ++++");
                        Log.i(tag, "    Endpoint index: " + epi);
                        Log.i(tag, "    Attributes: " + mEndpoint.getAttributes());
                        Log.i(tag, "    Direction: " + mEndpoint.getDirection());
                        Log.i(tag, "    Number: " + mEndpoint.getEndpointNumber());
                        Log.i(tag, "    Interval: " + mEndpoint.getInterval());
                        Log.i(tag, "    Packet size: " + mEndpoint.getMaxPacketSize());
                        Log.i(tag, "    Type: " + mEndpoint.getType());
                    }
                }
                break;
            }
        }
        return (foundDevice);
    }

    /**
     * A device is supported when its vendor ID matches and its product ID appears in the PID_SCRA
     * table, found by linear scan; the device must be non-null.
     */
    private static boolean isSupportedDevice(UsbDevice device) {
        boolean isSupported = false;

        if (device.getVendorId() == MTDeviceConstants.VID_SYVIVIA) {
            int productID = device.getProductId();
            int pidCount = MTDeviceConstants.PID_SCRA.length;

            for (int i = 0; i < pidCount; i++) {
                if (productID == MTDeviceConstants.PID_SCRA[i]) {
                    isSupported = true;
                    break;
                }
            }
        }
        return (isSupported);
    }

    /**
     * Devices with the PID_EDYNAMO product ID use feature report ID 1; all others use 0, meaning
     * no ID byte is sent.
     */
    private byte getFeatureReportId() {
        byte reportId = 0x00;

        if (usbDevice != null) {
            if (usbDevice.getProductId() == MTDeviceConstants.PID_EDYNAMO) {
                reportId = (byte) 0x01;
            }
        }

        return (reportId);
    }

    /**
     * Length of a feature report buffer: featureReportCount when it is 0 or more, otherwise 60
     * without a report ID and 61 with one, the extra byte holding the ID.
     */
    private int getFeatureReportCount(byte reportId) {
        int reportCount = 60;

        if (featureReportCount >= 0)
            reportCount = featureReportCount;
        else if (reportId != 0x00)
            reportCount = 61;

        return reportCount;
    }

    /**
     * Same product test as getFeatureReportId(); the worker loops use it to decide whether input
     * reports begin with an ID byte.
     */
    private boolean usesReportId() {
        boolean reportIdUsed = false;

        if (usbDevice != null) {
            if (usbDevice.getProductId() == MTDeviceConstants.PID_EDYNAMO) {
                reportIdUsed = true;
            }
        }

        return (reportIdUsed);
    }

    /**
     * Sends a command as one feature report and reads the reply as another. The command is copied
     * into a zero-filled buffer of getFeatureReportCount() bytes, after the ID byte when one is
     * used, so a command longer than the space left makes arraycopy throw. data must be non-null;
     * an empty command or a failed set returns false.
     */
    public boolean writeData(byte[] data) {
        Log.i(tag, "writeData data.length=" + data.length);

        boolean hidWriteOK = false;

        if ((data != null) && (data.length > 0)) {
            byte[] reportData;
            byte reportId = getFeatureReportId();
            int reportCount = getFeatureReportCount(reportId);

            reportData = new byte[reportCount];

            if (reportId == 0x00) {
                System.arraycopy(data, 0, reportData, 0, data.length);
            } else {
                reportData[0] = reportId;
                System.arraycopy(data, 0, reportData, 1, data.length);
            }

            hidWriteOK = setFeatureReport(reportId, reportData);

            if (hidWriteOK) {
                byte[] reportResult = new byte[reportCount];
                // The reply is read with a 1000 ms timeout right after the set. A failed or short
                // read leaves resultData null, so nothing is delivered, yet true is still returned
                // because the set succeeded.
                int nResultLength = getFeatureReport(reportId, reportResult, 1000);
                byte[] resultData = null;

                Log.i(tag, "Report ID=" + reportId);

                // Without a report ID, byte 1 is the value length and the reply is status, length
                // and value, that is length+2 bytes from offset 0; 60 bytes read with byte 1 = 5
                // gives a 7-byte reply.
                if (reportId == 0x00) {
                    if (nResultLength > 1) {
                        int resultDataLength = (reportResult[1] & 0xff) + 2;

                        Log.i(tag, "Actual Report Length=" + nResultLength);
                        Log.i(tag, "Response Data Length=" + resultDataLength);

                        if (resultDataLength <= Math.min(nResultLength, reportResult.length)) {
                            resultData = new byte[resultDataLength];
                            System.arraycopy(reportResult, 0, resultData, 0, resultDataLength);
                        }
                    }
                } else {
                    // With a report ID, byte 0 is the ID and is skipped: the length sits at byte
                    // 2, the copy starts at 1, and the bound is reduced by one for the ID byte. 61
                    // bytes read with byte 2 = 5 copies bytes 1 to 7.
                    if (nResultLength > 2) {
                        int resultDataLength = (reportResult[2] & 0xff) + 2;

                        Log.i(tag, "Actual Report Length=" + nResultLength);
                        Log.i(tag, "Response Data Length=" + resultDataLength);

                        if (resultDataLength <= Math.min(nResultLength, reportResult.length) - 1) {
                            resultData = new byte[resultDataLength];
                            System.arraycopy(reportResult, 1, resultData, 0, resultDataLength);
                        }
                    }
                }
                if (resultData != null) {
                    OnFeatureReportReceived(resultData);
                }
            }
        }
        return (hidWriteOK);
    }

    /**
     * HID SET_REPORT class request to the interface (bmRequestType 0x21, host to device). wValue
     * carries report type 3 (Feature) in the high byte and the ID in the low byte, so ID 1 gives
     * 0x0301; wIndex 0 addresses interface 0, the one claimed.
     */
    public boolean setFeatureReport(byte reportId, byte[] reportData) {
        Log.i(tag, "setFeatureReport ReportId=0x" + String.format("%02X", reportId));
        Log.i(tag, "setFeatureReport Report=" + MTParser.getHexString(reportData));

        boolean success = false;

        if (usbConnection != null) {
            int hid_set_feature = 0x09;
            int hid_report_type_feature = 0x03;

            int iReportTypeAndId = hid_report_type_feature << 8 | (reportId & 0xff);

            Log.i(tag, "setFeatureReport ReportTypeAndId=0x" + String.format("%04X", iReportTypeAndId));

            int written = usbConnection.controlTransfer(0x21, hid_set_feature, iReportTypeAndId, 0, reportData, reportData.length, 0);

            Log.i(tag, "setFeatureReport Written=" + written);

            // Success means the transfer count, which may be negative on failure, is not
            // negative.
            success = (written >= 0);
        }
        return (success);
    }

    /**
     * HID GET_REPORT request (0x01) with bmRequestType 0xA1, device to host. The reply is written
     * into reportData, and the returned length, negative on failure and 0 with no connection, is
     * left for the caller to check.
     */
    public int getFeatureReport(byte reportId, byte[] reportData, int timeout) {
        Log.i(tag, "getFeatureReport ReportId=0x" + String.format("%02X", reportId));

        int nResultLength = 0;

        if (usbConnection != null) {
            int hid_get_feature = 0x01;
            int hid_report_type_feature = 0x03;

            int iReportTypeAndId = hid_report_type_feature << 8 | (reportId & 0xff);

            Log.i(tag, "getFeatureReport ReportTypeAndId=0x" + String.format("%04X", iReportTypeAndId));

            nResultLength = usbConnection.controlTransfer(0xA1, hid_get_feature, iReportTypeAndId, 0, reportData, reportData.length, timeout);

            Log.i(tag, "getFeatureReport Length=" + nResultLength);

            if (nResultLength > 0) {
                byte[] resultData = Arrays.copyOfRange(reportData, 0, nResultLength);
            }
        }
        return nResultLength;
    }

    /**
     * Reads the standard device descriptor, then the serial and product string descriptors it
     * points to, then the HID descriptor. Each field is used only if the transfer returned enough
     * bytes to cover its offset.
     */
    private void readDeviceDescriptors() {
        byte[] deviceDescriptorValue = new byte[descriptorBufferSize];

        byte[] stringDescriptorValue = new byte[stringBufferSize];

        byte[] hidDescriptorValue = new byte[reportBufferSize];

        int deviceDescriptorSize = getDeviceDescriptor((byte) 0x0, deviceDescriptorValue, commandTimeoutMs);

        if (deviceDescriptorSize > 10) {
            byte[] pidValue = new byte[2];

            // idProduct sits little-endian at offsets 10 and 11; the bytes are swapped so the hex
            // text is written high byte first.
            pidValue[0] = deviceDescriptorValue[11];
            pidValue[1] = deviceDescriptorValue[10];

            productIdHex = MTParser.getHexString(pidValue, 0, null);

            Log.i(tag, "Descriptor ProductID=" + productIdHex);
        }

        if (deviceDescriptorSize > 16) {
            // Offset 16 holds iSerialNumber. A string descriptor begins with its length and type
            // bytes, so the UTF-16LE text starts at offset 2.
            byte snIndex = deviceDescriptorValue[16];

            byte[] snValue;

            int snSize = getStringDescriptor(snIndex, stringDescriptorValue, commandTimeoutMs);

            if (snSize > 0) {
                // The copy ends at the size returned by the transfer, not at the descriptor's own
                // length byte.
                snValue = Arrays.copyOfRange(stringDescriptorValue, 2, snSize);

                Log.i(tag, "Descriptor SN=" + MTParser.getHexString(snValue));

                // The serial string is read as hex text and turned into bytes; any exception,
                // including an unknown charset name, is swallowed and leaves serialNumberBytes
                // unchanged.
                try {
                    String snString = new String(snValue, "UTF16LE");
                    Log.i(tag, "Descriptor SN=" + snString);
                    serialNumberBytes = MTParser.getByteArrayFromHexString(snString, null);
                    Log.i(tag, "Device SN=" + MTParser.getHexString(serialNumberBytes));
                } catch (Exception ex) {
                }
            }
        }

        if (deviceDescriptorSize > 15) {
            // Offset 15 holds iProduct. Reusing the string buffer works because the serial bytes
            // were already copied out above.
            byte productIndex = deviceDescriptorValue[15];

            byte[] productValue;

            int productSize = getStringDescriptor(productIndex, stringDescriptorValue, commandTimeoutMs);

            if (productSize > 0) {
                productValue = Arrays.copyOfRange(stringDescriptorValue, 2, productSize);

                Log.i(tag, "Product=" + MTParser.getHexString(productValue));

                try {
                    productName = new String(productValue, "UTF16LE");
                    Log.i(tag, "Descriptor Product=" + productName);
                } catch (Exception ex) {
                }
            }
        }
        featureReportCount = readHidDescriptor(hidDescriptorValue);
    }

    /**
     * Bytes 7 and 8 of the HID descriptor hold the little-endian length of the report descriptor,
     * so 0x3A,0x01 gives 314, and the report descriptor is fetched into a buffer one byte longer.
     * The count returned is -1 in every case, so writeData() keeps its default sizes.
     */
    private int readHidDescriptor(byte[] hidDescriptorValue) {
        int featureReportCount = -1;

        int hidDescriptorSize = getHIDDescriptor((byte) 0, hidDescriptorValue, commandTimeoutMs);
        int reportSize = 0;

        if (hidDescriptorSize >= 8) {
            reportSize = hidDescriptorValue[7] & 0xff;
            if (hidDescriptorSize >= 9) {
                reportSize += (hidDescriptorValue[8] << 8);
            }
        }
        if (reportSize > 0) {
            Log.i(tag, "Descriptor Size=" + reportSize);

            byte[] reportDescriptorValue = new byte[reportSize + 1];

            int reportDescriptorSize = getReportDescriptor((byte) 0, reportDescriptorValue, commandTimeoutMs);

            // The report descriptor is read but not parsed, so the report count stays -1.
            for (int i = 0; i < reportDescriptorSize; i++) {
            }
        }
        return featureReportCount;
    }

    /**
     * A standard GET_DESCRIPTOR wValue puts the descriptor type in the high byte and the index in
     * the low byte; type 0x01 is the device descriptor.
     */
    public int getDeviceDescriptor(byte index, byte[] buffer, int timeout) {
        int value = index & 0xff;
        value = (0x01 << 8) | value;
        return getDescriptor(value, buffer, timeout);
    }

    /**
     * Type 0x03 is a string descriptor; index 2 gives wValue 0x0302.
     */
    public int getStringDescriptor(byte index, byte[] buffer, int timeout) {
        int value = index & 0xff;
        value = (0x03 << 8) | value;
        return getDescriptor(value, buffer, timeout);
    }

    /**
     * Type 0x21 is the HID class descriptor.
     */
    public int getHIDDescriptor(byte index, byte[] buffer, int timeout) {
        int value = index & 0xff;
        value = (0x21 << 8) | value;
        return getDescriptor(value, buffer, timeout);
    }

    /**
     * Type 0x22 is the HID report descriptor.
     */
    public int getReportDescriptor(byte index, byte[] buffer, int timeout) {
        int value = index & 0xff;
        value = (0x22 << 8) | value;
        return getDescriptor(value, buffer, timeout);
    }

    /**
     * Issues GET_DESCRIPTOR (0x06) with bmRequestType 0x81: device to host, standard request,
     * interface recipient, wIndex 0. Returns the transfer length: 0 with no connection and
     * negative on failure. Callers check for a large enough size before reading fields.
     */
    public int getDescriptor(int value, byte[] buffer, int timeout) {
        Log.i(tag, "getDescriptor DescriptorTypeAndId=0x" + String.format("%04X", value));

        int nResultLength = 0;

        if (usbConnection != null) {
            int hid_get_descriptor = 0x06;

            nResultLength = usbConnection.controlTransfer(0x81, hid_get_descriptor, value, 0, buffer, buffer.length, timeout);

            Log.i(tag, "getDescriptor Length=" + nResultLength);

            if (nResultLength > 0) {
                byte[] resultData = Arrays.copyOfRange(buffer, 0, nResultLength);

                Log.i(tag, "Service descriptor=" + MTParser.getHexString(resultData));
            }
        }
        return nResultLength;
    }

    private int getIdleSleepMs() {
        return idleSleepMs;
    }

    private int getBulkTimeoutMs() {
        return bulkTimeoutMs;
    }

    private int getPollSleepMs() {
        return pollSleepMs;
    }

    /**
     * Polling loop that reads the endpoint with bulkTransfer and a 490 ms timeout instead of a
     * queued request, routing reports the same way as run(). Its buffers hold twice the maximum
     * plus one byte, but each read asks for at most inputReportMaxSize bytes.
     */
    public void run1() {
        boolean hasReportId = usesReportId();

        int inputReportMaxSize = hasReportId ? longInputReportSize : shortInputReportSize;
        byte[] inData = new byte[(inputReportMaxSize << 1) + 1];
        byte[] outData = new byte[(inputReportMaxSize << 1) + 1];

        // Runs until disconnect() sets stopped; while not Connected it only sleeps.
        while (!stopped) {
            if ((usbConnection != null) && (m_state == ServiceState.Connected)) {
                int nResultLength = usbConnection.bulkTransfer(usbEndpoint, inData, inputReportMaxSize, getBulkTimeoutMs());

                if (nResultLength >= 0) {

                    if (nResultLength > 0) {
                        if (!hasReportId) {
                            try {
                                if (nResultLength > 0) {
                                    byte[] resultData = Arrays.copyOfRange(inData, 0, nResultLength);

                                    if (resultData != null) {
                                        OnInputReportReceived(resultData);
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e(tag, "InputReport Thread Run Exception Caught");
                            }
                        } else {
                            try {
                                byte reportId;

                                reportId = inData[0];

                                Log.i(tag, "InputReportId=" + reportId);

                                if (reportId == 0x01) {
                                    if (nResultLength > 1) {
                                        byte[] resultData = Arrays.copyOfRange(inData, 1, nResultLength);

                                        if (resultData != null) {
                                            OnInputReportReceived(resultData);
                                        }
                                    }
                                } else if (reportId == 0x02) {
                                    if (nResultLength > 1) {
                                        byte[] resultData = Arrays.copyOfRange(inData, 1, nResultLength);

                                        if (resultData != null) {
                                            OnDeviceDataReceived(resultData);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e(tag, "InputReport Thread Run Exception Caught");
                            }
                        }
                    }
                }
                try {
                    Thread.sleep(getPollSleepMs());
                } catch (InterruptedException e1) {
                }
            } else {
                try {
                    Thread.sleep(getIdleSleepMs());
                } catch (InterruptedException e1) {
                }
            }
        }
    }

    /**
     * Worker loop started by openDeviceConnection(). One UsbRequest is bound to the connection and
     * endpoint present at start and is queued again on each pass. The loop ends only once
     * disconnect() sets stopped, and the request is closed on exit.
     */
    @Override
    public void run() {
        boolean hasReportId = usesReportId();

        int inputReportMaxSize = 2048;
        ByteBuffer buffer = ByteBuffer.allocate(inputReportMaxSize);
        UsbRequest inRequest = new UsbRequest();

        inRequest.initialize(usbConnection, usbEndpoint);

        while (!stopped) {
            if ((usbConnection != null) && (m_state == ServiceState.Connected)) {
                int nResultLength = 0;
                byte[] resultData = null;

                try {
                    if ((usbConnection != null) && (m_state == ServiceState.Connected)) {
                        // Asks for 2047 of the 2048 bytes. requestWait blocks until some queued
                        // request completes, and only a completion of this one counts; the
                        // buffer's position then gives the number of bytes received.
                        inRequest.queue(buffer, 2047);

                        if (usbConnection.requestWait() == inRequest) {
                            nResultLength = buffer.position();

                            if (nResultLength > 0) {
                                resultData = new byte[nResultLength];
                                System.arraycopy(buffer.array(), 0, resultData, 0, nResultLength);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e(tag, "InputReport Thread USBRequest Exception Caught");
                }
                // The buffer is cleared at the end of each pass, so the next queue fills it from
                // the start and its position again measures a single transfer.
                if (nResultLength >= 0) {
                    if (nResultLength > 0) {
                        // Without report IDs every report goes to OnInputReportReceived. With
                        // them, byte 0 selects the route: 0x01 to input reports and 0x02 to device
                        // data, with the ID byte stripped. Any other ID is dropped, and so is a
                        // report holding only the ID byte.
                        if (!hasReportId) {
                            try {
                                if (nResultLength > 0) {
                                    byte[] tmpData = Arrays.copyOfRange(resultData, 0, nResultLength);

                                    if (tmpData != null) {
                                        OnInputReportReceived(tmpData);
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e(tag, "InputReport Thread Run Exception Caught");
                            }
                        } else {
                            try {
                                byte reportId;

                                reportId = resultData[0];

                                Log.i(tag, "InputReportId=" + reportId);

                                if (reportId == 0x01) {
                                    if (nResultLength > 1) {
                                        byte[] tmpData = Arrays.copyOfRange(resultData, 1, nResultLength);

                                        if (tmpData != null) {
                                            OnInputReportReceived(tmpData);
                                        }
                                    }
                                } else if (reportId == 0x02) {
                                    if (nResultLength > 1) {
                                        byte[] tmpData = Arrays.copyOfRange(resultData, 1, nResultLength);

                                        if (tmpData != null) {
                                            OnDeviceDataReceived(tmpData);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e(tag, "InputReport Thread Run Exception Caught");
                            }
                        }
                    }
                }
                ((Buffer) buffer).clear();
                // Pauses pollSleepMs between reads; an interrupt from disconnect() only cuts the
                // pause short, and the loop then sees stopped.
                try {
                    Thread.sleep(getPollSleepMs());
                } catch (InterruptedException e1) {
                }
            } else {
                // Not Connected: sleep idleSleepMs and check again; a change of state alone does
                // not end the loop.
                try {
                    Thread.sleep(getIdleSleepMs());
                } catch (InterruptedException e1) {
                }
            }
        }
        // Reached only after stopped is set; the request is closed so it no longer refers to the
        // connection.
        inRequest.close();
    }
}
