/*
 * Bridges a reader service and an application event handler. open() configures, initializes and
 * connects the service with an internal callback handler, and that handler routes service messages
 * by id to state, EMV, response, card-data and error hooks. Chunked EMV messages and chunked
 * extended command responses are each stitched into their own buffer, which starts with a 4-byte
 * header, and are forwarded only once the declared total length has arrived; an incomplete
 * extended response triggers a follow-up command. Card data goes to a parser chosen lazily from
 * the data format, and a ready result is posted as a fresh object before the parser is cleared.
 */
package com.syvivia.mobile.android.mtlib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;

class MtScraDevice implements IMTSCRADevice
{
    /*
     * member variables
     */
    private static final String logTag = MtScraDevice.class.getSimpleName();

    /**
     * Outbound events use these ids: what 0 is connection state, 1 is card-data state, 2 is card
     * data, 3 is a raw response, 4 is assembled EMV data and 5 is an extended response; a null
     * handler suppresses all of them.
     */
    private Handler eventHandler;
    /**
     * Used only by the HID card-data buffer, which receives it when that parser is first created.
     */
    private int dataThreshold;

    /**
     * Passed to the service on open and to the TLV parser and each cloned card-data object.
     */
    protected String configuration;

    /**
     * Created with the object, so by Android rules it runs on the Looper of the constructing
     * thread; open hands it to the service as the route back into this class.
     */
    private Handler callbackHandler = new Handler(new MessageCallback());

    /**
     * Last posted values, compared against so that only real transitions produce events.
     */
    private MTConnectionState connectionState;
    private MTCardDataState cardDataState;

    private IMTService service;
    private ScraDataFormat dataFormat;

    /**
     * Created on the first card data of a session and then reused; the same object is also
     * reachable through cardDataHandler.
     */
    private IMTCardData cardData;
    private IMTCardDataHandler cardDataHandler;

    /*
     * assemble EVM data if necessary
     */
    private int receivedLength;
    /**
     * Layout is two EMV type bytes, two big-endian total-length bytes, then totalLen payload
     * bytes; it is null between messages.
     */
    private byte[] assemblyBuffer;

    /*
     * handle "Get extended command response"
     */
    private int extendedReceivedLength;
    /**
     * Same layout as the EMV buffer, except that the first two bytes hold the result code.
     */
    private byte[] extendedBuffer;

    /*
     * Constructor
     */
    public MtScraDevice()
    {
    }

    @Override
    public boolean initialize(final Handler eventHandler, final IMTService service, final ScraDataFormat dataFormat, final int threshold)
    {
        // Only stores references and resets state without posting events; it always returns true.
        this.eventHandler = eventHandler;
        dataThreshold = threshold;

        this.service = service;
        this.dataFormat = dataFormat;

        cardData = null;
        connectionState = MTConnectionState.Disconnected;
        cardDataState = MTCardDataState.DataNotReady;

        return true;
    }

    @Override
    public void setConfiguration(final String configuration)
    {
        this.configuration = configuration;
    }

    @Override
    public boolean open()
    {
        boolean rtn = false;

        try
        {
            // Drops partial chunks left from an earlier session so they cannot mix into new
            // messages.
            receivedLength = 0;
            assemblyBuffer = null;

            extendedReceivedLength = 0;
            extendedBuffer = null;

            cardData = null;
            cardDataState = MTCardDataState.DataNotReady;

            if (service != null)
            {
                // Configuration is set before initialize and connect so the service has it when
                // connecting.
                service.setConfiguration(configuration);
                service.initialize(callbackHandler);
                service.connect();

                // True only means these calls returned without throwing; connection progress
                // arrives later as service state messages.
                rtn = true;
            }
        }
        catch (Exception ex)
        {
        }

        return(rtn);
    }

    @Override
    public void close()
    {
        try
        {
            if(service != null)
            {
                // Any failure is swallowed; the resulting state change, if any, comes back through
                // the callback.
                service.disconnect();
            }
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    public boolean sendCommand(byte[] command)
    {
        try
        {
            if(service != null)
            {
                // True once the bytes are handed to the service; false when there is no service or
                // sendData throws.
                service.sendData(command);
                return(true);
            }
        }
        catch (Exception ex)
        {
        }

        return(false);
    }

    /*
     * map ServiceState to MTConnectionState
     */
    private MTConnectionState toConnectionState(ServiceState serviceState)
    {
        // Any service state not listed below is reported as Error.
        MTConnectionState connectionState = MTConnectionState.Error;

        switch(serviceState)
        {
            case Disconnected:
                connectionState = MTConnectionState.Disconnected;
                break;

            case Connecting:
                connectionState = MTConnectionState.Connecting;
                break;

            case Connected:
                connectionState = MTConnectionState.Connected;
                break;

            case Disconnecting:
                connectionState = MTConnectionState.Disconnecting;
                break;

            default:
                break;
        }

        return connectionState;
    }

    /*
     * update connection state
     */
    private void updateConnectionState(MTConnectionState connectionState)
    {
        // Repeating the current state posts nothing.
        if (connectionState != this.connectionState)
        {
            this.connectionState = connectionState;

            if (eventHandler != null)
            {
                Message msg = new Message();
                msg.what = 0; // connection state changed
                msg.obj = connectionState;
                eventHandler.sendMessage(msg);
            }
        }
    }

    /*
     * update card data acquisition state
     */
    private void updateCardDataState(MTCardDataState cardDataState)
    {
        if (cardDataState != this.cardDataState)
        {
            this.cardDataState = cardDataState;

            if (eventHandler != null)
            {
                Message msg = new Message();
                msg.what = 1; // card data state changed
                msg.obj = cardDataState;
                eventHandler.sendMessage(msg);
            }
        }
    }

    protected void onServiceStateChanged(ServiceState serviceState)
    {
        MTConnectionState connectionState = toConnectionState(serviceState);
        updateConnectionState(connectionState);
    }

    /**
     * These protected hooks are the only targets of the callback handler, so subclasses can
     * intercept each message kind.
     */
    protected void onEmvMessage(byte[] data)
    {
        assembleEmvData(data);
    }

    protected void onResponse(byte[] data)
    {
        handleResponse(data);
    }

    /*
     * assemble EMV data if data were returned in partial chunks
     */
    private void assembleEmvData(byte[] data)
    {
        // Each EMV chunk starts with 8 bytes: chunk length, offset, data type and total length,
        // each two bytes and big-endian.
        final int partialHeaderLen = 8;

        if (data != null)
        {
            // Chunks shorter than the header are ignored entirely.
            if (data.length >= partialHeaderLen)
            {
                /*
                 * parse partial data header
                 */
                int partialLen = (int) (data[0] & 0x000000FF);
                // Example: data[0]=0x01 and data[1]=0x2C give 256 + 44 = 300.
                partialLen <<= 8;
                partialLen += (int) (data[1] & 0x000000FF);

                int offset = (int) (data[2] & 0x000000FF);
                offset <<= 8;
                offset += (int) (data[3] & 0x000000FF);

                byte[] emvDataType = new byte[]{data[4], data[5]};

                int totalLen = (int) (data[6] & 0x000000FF);
                totalLen <<= 8;
                totalLen += (int) (data[7] & 0x000000FF);

                /*
                 * Create assembly buffer for the first time
                 */
                if (assemblyBuffer == null)
                {
                    // Sized from the first chunk's total length; type and total in later chunks
                    // are not rechecked.
                    final int headerLen = 4;
                    receivedLength = 0;
                    assemblyBuffer = new byte[headerLen + totalLen];

                    Arrays.fill(assemblyBuffer, (byte)0);

                    Log.i(logTag,"*** Total Length =" + totalLen);

                    assemblyBuffer[0] = emvDataType[0];
                    assemblyBuffer[1] = emvDataType[1];
                    assemblyBuffer[2] = data[6];
                    assemblyBuffer[3] = data[7];
                }

                // A chunk is copied only if it really holds partialLen bytes and fits at its
                // offset; otherwise it is skipped and assembly continues.
                if ((data.length >= partialHeaderLen + partialLen) && (4 + offset + partialLen <= assemblyBuffer.length))
                {
                    int headerLen = 4;
                    System.arraycopy(data, partialHeaderLen, assemblyBuffer, headerLen + offset, partialLen);
                    // Bytes are summed rather than tracked per offset, so a resent chunk is
                    // counted again.
                    receivedLength += partialLen;

                    Log.i(logTag,"*** EVM Data Partial Length =" + partialLen);
                }

                // Example: a total of 500 sent as chunks of 300 and 200 completes after the second
                // chunk (500 >= 500); a total of 0 completes on the first chunk.
                if (receivedLength >= totalLen)
                {
                    Log.i(logTag,"*** EVM Data Length =" + receivedLength);

                    if (eventHandler != null)
                    {
                        Message msg = new Message();
                        msg.what = 4; // EMV data received
                        msg.obj = assemblyBuffer;
                        eventHandler.sendMessage(msg);
                    }

                    receivedLength = 0;
                    // Clearing the field leaves the posted array to the listener and makes the
                    // next chunk start a new buffer.
                    assemblyBuffer = null;
                }
            }
        }
    }

    /*
     * handle response
     */
    protected void handleResponse(byte[] data)
    {
        if (data != null)
        {
            if (data.length > 0)
            {
                // 10 = extended command response
                if (data[0] == 10)
                {
                    // A short packet carries only a result code; it is posted as a 2-byte array
                    // and any partial assembly is dropped.
                    if (data.length < 8)
                    {
                        byte[] resultCode = new byte[] { data[4], data[5] };

                        if (eventHandler != null)
                        {
                            Message msg = new Message();
                            msg.what = 5; // extended command response received
                            msg.obj = resultCode;
                            eventHandler.sendMessage(msg);
                        }

                        extendedReceivedLength = 0;
                        extendedBuffer = null;
                    }
                    else
                    {
                        final int partialHeaderLen = 8;

                        // Byte 1 counts the six bytes of offset, result code and total that follow
                        // it, so the payload is byte 1 minus 6: 0x26 (38) gives 32 bytes, and the
                        // maximum is 249.
                        int partialLen = (int)(data[1] & 0x000000FF);
                        partialLen -= 6;

                        int offset = (int)(data[2] & 0x000000FF);
                        offset <<= 8;
                        offset += (int)(data[3] & 0x000000FF);

                        byte[] resultCode = new byte[] {data[4], data[5]};

                        int totalLen = (int)(data[6] & 0x000000FF);
                        totalLen <<= 8;
                        totalLen += (int)(data[7] & 0x000000FF);

                        Log.i(logTag,"*** Total Length =" + totalLen);

                        /*
                         * Create assemble buffer for the first time
                         */
                        if (extendedBuffer == null)
                        {
                            final int headerLen = 4;
                            extendedReceivedLength = 0;
                            extendedBuffer = new byte[headerLen + totalLen];

                            Arrays.fill(extendedBuffer, (byte)0);

                            // Only the first chunk's result code is kept in the header.
                            extendedBuffer[0] = resultCode[0];
                            extendedBuffer[1] = resultCode[1];
                            extendedBuffer[2] = data[6];
                            extendedBuffer[3] = data[7];
                        }

                        Log.i(logTag,"*** Data Length =" + data.length);
                        Log.i(logTag,"*** Partial Length =" + partialLen);

                        // A byte 1 below 6 yields a negative length and the chunk is skipped.
                        if ((partialLen >= 0) && ((data.length - partialHeaderLen) >= partialLen) && (4 + offset + partialLen <= extendedBuffer.length))
                        {
                            Log.i(logTag,"*** Extended Command Response Partial Length =" + partialLen);

                            int headerLen = 4;

                            System.arraycopy(data, partialHeaderLen, extendedBuffer, headerLen + offset, partialLen);
                            extendedReceivedLength += partialLen;
                        }

                        Log.i(logTag,"*** Extended Command Response Length =" + extendedReceivedLength);

                        // Example: a total of 600 after one 249-byte chunk gives 249 < 600, so
                        // more data is requested.
                        if (extendedReceivedLength >= totalLen)
                        {
                            if (eventHandler != null)
                            {
                                Message msg = new Message();
                                msg.what = 5; // extended command response received
                                msg.obj = extendedBuffer;
                                eventHandler.sendMessage(msg);
                            }

                            extendedReceivedLength = 0;
                            extendedBuffer = null;
                        }
                        else
                        {
                            Log.i(logTag,"*** Request more partial response");
                            /*
                             * Request more partial response (74 = get extended command response)
                             */
                            byte[] command = new byte[2];
                            command[0] = 74;

                            // The reply returns through onResponse and re-enters this method,
                            // looping until the total is reached.
                            sendCommand(command);
                        }
                    }
                }
                else
                {
                    if (eventHandler != null)
                    {
                        Message msg = new Message();
                        msg.what = 3; // response received
                        msg.obj = data;
                        eventHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    protected void onCardData(byte[] data)
    {
        processCardData(data);
    }

    /*
     * process card data returned from SCRA reader
     */
    private void processCardData(byte[] data)
    {
        if (data != null)
        {
            if (data.length > 0)
            {
                // The parser is picked once per session from the format; an unlisted format leaves
                // cardDataHandler as it was, so when it is null the data is dropped.
                if (cardData == null)
                {
                    switch (dataFormat)
                    {
                        case SCRA_ASC:
                            cardData = new AscCardData();
                            // These casts assume each parser class implements both card-data
                            // interfaces.
                            cardDataHandler = (IMTCardDataHandler)cardData;
                            break;

                        case SCRA_HID:
                            cardData = new CardDataBuffer();
                            cardDataHandler = (IMTCardDataHandler)cardData;
                            cardDataHandler.setDataThreshold(dataThreshold);
                            break;

                        case SCRA_TLV:
                            cardData = new TlvCardData();
                            cardDataHandler = (IMTCardDataHandler)cardData;
                            cardDataHandler.setConfiguration(configuration);
                            break;

                        default:
                            break;
                    }
                }

                if (cardDataHandler != null)
                {
                    // The parser accumulates data across calls, and isDataReady decides when a
                    // full record is present.
                    cardDataHandler.handleData(data);

                    if (cardDataHandler.isDataReady())
                    {
                        updateCardDataState(MTCardDataState.DataReady);

                        Log.i(logTag,"RawCardData=" + cardData.getData().length);

                        /*
                         * cloning card data
                         */
                        if (eventHandler != null)
                        {
                            try
                            {
                                // A new instance of the same class is made through its no-arg
                                // constructor and loaded with the configuration and the current
                                // bytes, so the listener gets an object separate from the parser
                                // cleared below.
                                Object cardDataClone = cardData.getClass().newInstance();

                                IMTCardData cardData = (IMTCardData)cardDataClone;
                                IMTCardDataHandler cardDataHandler = (IMTCardDataHandler)cardDataClone;

                                cardDataHandler.setConfiguration(configuration);
                                // The locals shadow the fields, so this.cardData is the session
                                // parser and serves as the source.
                                cardDataHandler.setData(this.cardData.getData());

                                Message msg = new Message();
                                msg.what = 2; // card data received
                                msg.obj = cardData;
                                eventHandler.sendMessage(msg);
                            }
                            catch (Exception ex)
                            {
                            }
                        }

                        // This is the field again, because the try-block locals are out of scope;
                        // clearing readies the reused parser for the next read.
                        cardDataHandler.clearData();
                    }
                    else
                    {
                        updateCardDataState(MTCardDataState.DataNotReady);
                    }
                }
            }
        }
    }

    protected void onError(final DeviceError error)
    {
        // Any device error sets only the card-data state; the connection state is unchanged.
        updateCardDataState(MTCardDataState.DataError);
    }

    /**
     * inner class to handle message
     */
    private class MessageCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            try
            {
                // message ids sent by the service
                switch (msg.what)
                {
                    case 0:
                        onServiceStateChanged((ServiceState)msg.obj);
                        break;

                    case 1:
                        onEmvMessage((byte[])msg.obj);
                        break;

                    case 2:
                        onResponse((byte[])msg.obj);
                        break;

                    case 3:
                        onCardData((byte[])msg.obj);
                        break;

                    case 4:
                        onError((DeviceError)msg.obj);
                        break;

                    default:
                        break;
                }
            }
            catch(Exception ex)
            {
            }

            // Exceptions, such as a wrong obj type, are swallowed, and every message is reported
            // as handled.
            return true;
        }
    }
}
