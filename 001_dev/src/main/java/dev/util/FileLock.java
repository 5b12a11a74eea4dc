/*
 * Provides two kinds of file locking: in-process monitor objects handed out per File, and
 * cross-process locks marked by a companion ".lck" file beside the target. acquirePersistentLock
 * polls every 50 ms until it can create the lock file or the timeout passes, deleting any lock
 * file older than the TTL along the way. A Lock keeps an input stream open on its lock file until
 * release closes the stream and deletes the file. All public lock methods synchronize on the one
 * shared instance, and the wait inside the polling loop releases that monitor between attempts.
 */
package dev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FileLock
{
   private static FileLock fInstance = new FileLock();

   public static FileLock getInstance()
   {
      return fInstance;
   }

   protected HashMap fFileLockMap = new HashMap();

   /**
    * Returns the same monitor object for equal File keys, creating it on the first request;
    * nothing here removes entries from the map.
    */
   public synchronized Object acquireLock(File aFile)
   {
      Object result = fFileLockMap.get(aFile);

      if (result == null)
      {
         result = new Object();

         fFileLockMap.put(aFile, result);
      }

      return result;
   }


   protected File composeLockFile(File aFile)
   {
      // For example, "/data/a.txt" becomes "/data/a.txt.lck".
      return new File(aFile.getAbsolutePath() + ".lck");
   }

   public class Lock
   {
      protected File fTarget;
      protected File fLockFile;
      protected FileInputStream fLockFileInputStream;

      public Lock(File aTarget, File aLockFile) throws IOException
      {

         fTarget = aTarget;
         fLockFile = aLockFile;

         // Creation fails if the file already exists, so only one caller wins; the exception is
         // caught by the polling loop, which then retries.
         if (createNewFile(fLockFile))
         {
            fLockFileInputStream = new FileInputStream(fLockFile);
         }
         else
         {
            throw new IllegalStateException("Unable to create lock file");
         }
      }

      public void release() throws IOException
      {
         fLockFileInputStream.close();
         fLockFile.delete();
      }

      public File getTarget()
      {
         return fTarget;
      }

      public File getLockFile()
      {
         return fLockFile;
      }

      protected FileInputStream getLockFileInputStream()
      {
         return fLockFileInputStream;
      }
   }

   public static long PERSISTENT_LOCK_FILE_TTL = 60 * 1000L;
   /**
    * 1.5 × 60000 ms gives 90000 ms, long enough for a stale lock file to pass its TTL and be
    * removed.
    */
   public static long PERSISTENT_LOCK_FILE_ACQUITE_TIMEOUT = (long)(1.5 * PERSISTENT_LOCK_FILE_TTL);

   public synchronized Lock acquirePersistentLock(File aFile)
   {
      return acquirePersistentLock(aFile, PERSISTENT_LOCK_FILE_ACQUITE_TIMEOUT);
   }

   public synchronized Lock acquirePersistentLock(File aFile, long aTimeout)
   {
      Lock result = null;
      long endTime = System.currentTimeMillis() + aTimeout;
      File lockFile = composeLockFile(aFile);

      // Returns null if the deadline passes without a lock.
      while ((result == null) && (endTime > System.currentTimeMillis()))
      {
         try
         {
            if (!lockFile.exists())
            {
               result = new Lock(aFile, lockFile);
            }
            // a lock file older than the TTL is considered stale and removed
            if (lockFile.lastModified() + PERSISTENT_LOCK_FILE_TTL < System.currentTimeMillis())
            {
               lockFile.delete();
            }
         }
         catch (Exception ex)
         {
         }

         try
         {
            if (result == null)
            {
               wait(50);
            }
         }
         catch (Exception ex)
         {
         }
      }

      return result;
   }


   protected boolean createNewFile(File aFile) throws IOException
   {
      boolean result = false;

      // Missing parent directories are created first; if mkdirs returns false, no file is created
      // and false is returned.
      if (aFile.getParentFile() != null && !aFile.getParentFile().exists())
      {
         result = aFile.getParentFile().mkdirs();

         if (result)
         {
            result = aFile.createNewFile();
         }
      }
      else
      {
         result = aFile.createNewFile();
      }

      return result;
   }


   /**
    * Exceptions from closing the stream or deleting the file are swallowed.
    */
   public synchronized void releasePersistentLock(Lock aLock)
   {
      try
      {
         aLock.release();
      }
      catch (Exception ex)
      {
      }
   }



}
