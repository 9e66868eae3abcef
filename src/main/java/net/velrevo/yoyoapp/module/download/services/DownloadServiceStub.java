/*
 * Binder stub for IDownloadService. onTransact maps each transaction code to one interface method,
 * reads that method's string arguments from the parcel, calls it and writes an empty success
 * reply. Subclasses supply the methods. The constructor registers this object under the
 * descriptor, so queryLocalInterface in the same process returns it directly. Codes count up from
 * FIRST_CALL_TRANSACTION in interface order, and a client must write the descriptor and the
 * arguments in the same order.
 */
package net.velrevo.yoyoapp.module.download.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadServiceStub extends Binder implements IDownloadService {

    /**
     * Must match the token the client writes with writeInterfaceToken, or enforceInterface rejects
     * the call.
     */
    private static final String DESCRIPTOR = "net.velrevo.yoyoapp.module.download.services.IDownloadService";

    static final int TRANSACTION_START_MANAGE = IBinder.FIRST_CALL_TRANSACTION;

    static final int TRANSACTION_ADD_TASK = IBinder.FIRST_CALL_TRANSACTION + 1;

    static final int TRANSACTION_PAUSE_TSAK = IBinder.FIRST_CALL_TRANSACTION + 2;

    static final int TRANSACTION_RESUME_TSAK = IBinder.FIRST_CALL_TRANSACTION + 3;

    static final int TRANSACTION_DELETE_TSAK = IBinder.FIRST_CALL_TRANSACTION + 4;

    public DownloadServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {

            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_START_MANAGE:
                data.enforceInterface(DESCRIPTOR);
                this.startManage();
                reply.writeNoException();
                break;

            case TRANSACTION_ADD_TASK:
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in parcel order: first the remote address, then the local
                // path.
                this.addTask(data.readString(), data.readString());
                reply.writeNoException();
                break;

            case TRANSACTION_PAUSE_TSAK:
                data.enforceInterface(DESCRIPTOR);
                this.pauseTask(data.readString(), data.readString());
                reply.writeNoException();
                break;

            case TRANSACTION_RESUME_TSAK:
                data.enforceInterface(DESCRIPTOR);
                this.resumeTask(data.readString(), data.readString());
                reply.writeNoException();
                break;

            case TRANSACTION_DELETE_TSAK:
                data.enforceInterface(DESCRIPTOR);
                this.deleteTask(data.readString(), data.readString());
                reply.writeNoException();
                break;
            // Codes not handled here go to Binder, which returns false for codes it does not know.
            default:
                return super.onTransact(code, data, reply, flags);
        }
        return true;

    }
}
