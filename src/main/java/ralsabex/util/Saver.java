/*
 * Remote RMI interface whose six boolean-returning operations run on the server through a stub;
 * each can throw RemoteException when the remote call fails.
 */
package ralsabex.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Saver extends Remote{
    public boolean sendFile(byte[] b,String st) throws RemoteException;
    public boolean delete(String s) throws RemoteException;
    public boolean isExist(String st) throws RemoteException;
    public boolean checkParol(String user, String password) throws RemoteException;
    public boolean updateHTML() throws RemoteException;
    public boolean canWrite() throws RemoteException;
}
