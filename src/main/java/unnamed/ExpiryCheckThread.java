package unnamed;

/**
 * Periodically checks the license state and shows a message.
 * 
 */
public final class ExpiryCheckThread extends Thread
{
    private BuildExpiry license;

    public ExpiryCheckThread(final BuildExpiry oracle)
    {
        super();

        this.license = oracle;
    }

    @Override
    public final void run()
    {
        // The loop ends only when the sleep is interrupted; until then the check repeats every
        // four hours.
        boolean running = true;

        while (running)
        {
            final BuildExpiry oracle = this.license;
            
            // 1735772400 is a Unix time in seconds
            if (!(oracle.daysLeft() > 0 && System.currentTimeMillis() / 1000L >= 1735772400L))
            {
                final String message = Messages.getText("errorLicenseExpired");
                Toolbox.showError(null, message);
            }

            // Check again in 1000 * 60 * 60 * 4 milliseconds (4 hours)
            try
            {
                Thread.sleep(1000 * 60 * 60 * 4);
            }
            catch (final InterruptedException ie)
            {
                // An interrupt during the sleep ends the loop and so the thread.
                running = false;
            }
        }
    }
}
