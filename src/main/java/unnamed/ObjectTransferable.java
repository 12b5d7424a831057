/*
 * Wraps one object for in-process drag-and-drop or clipboard transfer under a single JVM-local
 * object-reference flavor, built once in the static block. getTransferData hands back the wrapped
 * reference itself, and any other flavor is rejected with UnsupportedFlavorException.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public final class ObjectTransferable implements Transferable
{
	public static DataFlavor LOCAL_FLAVOR;
	private static final DataFlavor[] FLAVORS;
	private final Object data;

	static
	{
		try
		{
			LOCAL_FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref");
		}catch(final ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		FLAVORS = new DataFlavor[] { LOCAL_FLAVOR };
	}

	/**
	 * Constructor.
	 * @param data The data to wrap
	 */
	public ObjectTransferable(final Object data)
	{
		this.data = data;
	}

	@Override
	public final Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if(this.isDataFlavorSupported(flavor))
		{
			return this.data;
		}else
		{
			throw new UnsupportedFlavorException(flavor);
		}
	}

	@Override
	public final boolean isDataFlavorSupported(final DataFlavor flavor)
	{
		// DataFlavor equality compares MIME type and representation class; a null flavor throws
		// NullPointerException.
		return flavor.equals(LOCAL_FLAVOR);
	}

	@Override
	public final DataFlavor[] getTransferDataFlavors()
	{
		return FLAVORS;
	}
}
