package app.call;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.calldb.ContactDatabase;
import evveza.model.Contact;

import java.util.List;

/**
 * Base for call screens. callStore must be set before calls are saved or loaded.
 */
public abstract class BaseCallActivity extends AppCompatActivity {
    public ContactDatabase callStore;
    public boolean recording;

    /**
     * Save fake caller details to local database.
     */
    public void saveCall(Contact contact) {
        // Marks the contact active before storing it under its own contact source.
        contact.setActive(true);
        callStore.saveContact(contact, contact.getContactSource());
    }

    /**
     * Opens the scheduler for the contact, which becomes the active one.
     */
    public void showScheduler(Contact contact) {
        saveCall(contact);
    }

    public List<Contact> loadCalls() {
        return callStore.getContacts(null);
    }


    public boolean isRecording() {
        return recording;
    }

    /**
     * Switch to HOME screen.
     */
    public void goHome() {
        // Starting the home launcher in a new task sends this app to the background.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

}
