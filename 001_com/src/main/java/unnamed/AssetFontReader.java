/*
 * Reads a TrueType font from an asset stream or a file through a DataSource, walks the table
 * directory to find the "name" table, and collects name records 1, 2 and 4 into a NameTable. The
 * family, subfamily and full names are then picked from it. The dataSource and tableOffset fields
 * are shared between parse and readNameTable, so they are valid only while parse runs. If there is
 * no name table, the names stay null.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads the family, subfamily and full names from the name table of a TrueType font.
 */
public final class AssetFontReader 
{
	/**
	 * Collects the decoded name records during parsing; getName picks the preferred platform and
	 * language from it afterwards.
	 */
	private NameTable nameTable = new NameTable();
	// parse
	private DataSource dataSource;
	private String tag;
	/**
	 * Start of the name table. It is set in parse before readNameTable runs, and readNameTable
	 * adds it to the header's string offset.
	 */
	private int tableOffset;
	// results
	private String familyName, subfamilyName, fullName;
	
	public AssetFontReader(AssetManager assetManager, String assetName) throws IOException
	{
		InputStream inputStream = assetManager.open(assetName);
		// The stream is closed in finally even if parsing throws; StreamDataSource keeps every
		// byte read so far in memory, so nothing is read after this.
		try
		{
			parse(new StreamDataSource(this, inputStream));
		}
		finally
		{
			inputStream.close();
		}
	}

	public AssetFontReader(File file) throws IOException
	{
		FileChannel fileChannel = new FileInputStream(file).getChannel();
		try
		{
			parse(new FileDataSource(this, fileChannel));
		}
		finally
		{
			fileChannel.close();
		}
	}

	public final String getFamilyName()
	{
		return familyName;
	}

	public final String getSubfamilyName()
	{
		return subfamilyName;
	}
	
	private void parse(DataSource dataSource) throws IOException
	{
		this.dataSource = dataSource;
		
		// parse offset table: number of tables
		int numTables = dataSource.readBuffer(4, 2).getShort() & 0xFFFF;
		// parse table directory, which follows the 12-byte offset table
		int offset = 12;
		for (int i = 0; i < numTables; i++)
		{
			ByteBuffer buffer = dataSource.readBuffer(offset, 12);
			// Each directory entry is 16 bytes (tag, checksum, offset, length) but only the first
			// 12 are read, so entry 2 starts at 12 + 2 * 16 = 44.
			offset += 16;
			
			byte[] bytes = new byte[4];
			buffer.get(bytes);
			tag = new String(bytes, "us-ascii");
			buffer.getInt(); // skip checksum
			tableOffset = buffer.getInt() & 0xFFFFFFFF;
			
			if (tag.equals("name"))
			{
				readNameTable(tableOffset);
				break;
			}
		}
		
		// Name ID 1 is the family, 2 the subfamily and 4 the full name, as the switch in
		// readNameTable shows.
		familyName = nameTable.getName(1); 
		subfamilyName = nameTable.getName(2);
		fullName = nameTable.getName(4);
		
		this.dataSource = null;
	}
	
	private int readNameTable(int offset) throws IOException
	{
		ByteBuffer buffer = dataSource.readBuffer(offset, 6);
		offset += 6;
		buffer.getShort(); // skip format
		// Masking with 0xFFFF reads the count as unsigned, so 0x8000 gives 32768 rather than a
		// negative number.
		int count = buffer.getShort() & 0xFFFF;
		int stringOffset = buffer.getShort() & 0xFFFF;
		// String data lies at the table start plus this offset, and each record adds its own
		// offset. For example, a table at 1000 with stringOffset 80 and nameOffset 10 reads its
		// bytes from 1090.
		int stringsBaseOffset = tableOffset + stringOffset;
		for (int i = 0; i < count; i++)
		{
			// Records are 12 bytes each, starting right after the 6-byte header; the platform and
			// encoding IDs are read together as one int.
			buffer = dataSource.readBuffer(offset, 12);
			offset += 12;
			
			// parse name record
			int platformEncoding = buffer.getInt();
			int languageId = buffer.getShort() & 0xFFFF; 
			int nameId = buffer.getShort() & 0xFFFF;
			int nameLength = buffer.getShort() & 0xFFFF;
			int nameOffset = buffer.getShort() & 0xFFFF;
			// we need only 1 - font family, 2 - font subfamily and 4 - full name
			switch (nameId)
			{
			case 1:
			case 2:
			case 4:
				byte[] bytes = dataSource.readBytes(stringsBaseOffset + nameOffset, nameLength);
				nameTable.putName(nameId, platformEncoding, languageId, bytes);
				break;
			}
		}
		return offset;
	}
}
